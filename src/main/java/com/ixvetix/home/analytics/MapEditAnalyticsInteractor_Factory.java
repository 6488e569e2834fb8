/*
 * Supplies MapEditAnalyticsInteractor instances through Dagger's Factory interface. get and
 * newInstance each build a new interactor with no arguments, and create returns a single shared
 * factory that InstanceHolder creates lazily.
 */
package com.ixvetix.home.analytics;

import dagger.internal.Factory;

public final class MapEditAnalyticsInteractor_Factory implements Factory<MapEditAnalyticsInteractor> {
  @Override
  public MapEditAnalyticsInteractor get() {
    return newInstance();
  }

  public static MapEditAnalyticsInteractor_Factory create() {
    return MapEditAnalyticsInteractor_Factory.InstanceHolder.INSTANCE;
  }

  public static MapEditAnalyticsInteractor newInstance() {
    return new MapEditAnalyticsInteractor();
  }

  private static final class InstanceHolder {
    static final MapEditAnalyticsInteractor_Factory INSTANCE = new MapEditAnalyticsInteractor_Factory();
  }
}
