/*
 * Supplies SpacesSelectorAnalytics objects through Dagger's Factory interface. Every get() goes
 * through newInstance() and returns a new no-argument instance, while create() returns one shared
 * factory.
 */
package com.ixvetix.primemodels.myhome.analytics;

import dagger.internal.Factory;

public final class SpacesSelectorAnalytics_Factory implements Factory<SpacesSelectorAnalytics> {
  @Override
  public SpacesSelectorAnalytics get() {
    return newInstance();
  }

  public static SpacesSelectorAnalytics_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpacesSelectorAnalytics newInstance() {
    return new SpacesSelectorAnalytics();
  }

  private static final class InstanceHolder {
    static final SpacesSelectorAnalytics_Factory INSTANCE = new SpacesSelectorAnalytics_Factory();
  }
}
