/*
 * Supplies ScreenAnalytics objects, which need no dependencies. One factory instance is shared
 * through a holder class that is loaded on first use, yet each get call constructs a new
 * ScreenAnalytics.
 */
package com.ixvetix.primemodels.common.analytics;

import dagger.internal.Factory;

public final class ScreenAnalytics_Factory implements Factory<ScreenAnalytics> {
  @Override
  public ScreenAnalytics get() {
    return newInstance();
  }

  public static ScreenAnalytics_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScreenAnalytics newInstance() {
    return new ScreenAnalytics();
  }

  private static final class InstanceHolder {
    static final ScreenAnalytics_Factory INSTANCE = new ScreenAnalytics_Factory();
  }
}
