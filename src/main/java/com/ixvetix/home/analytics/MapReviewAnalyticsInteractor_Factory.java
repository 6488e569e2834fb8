/*
 * Supplies MapReviewAnalyticsInteractor instances through Dagger's Factory interface. get and
 * newInstance each construct a fresh interactor with no arguments, and create hands back one
 * shared factory that InstanceHolder creates lazily.
 */
package com.ixvetix.home.analytics;

import dagger.internal.Factory;

public final class MapReviewAnalyticsInteractor_Factory implements Factory<MapReviewAnalyticsInteractor> {
  @Override
  public MapReviewAnalyticsInteractor get() {
    return newInstance();
  }

  public static MapReviewAnalyticsInteractor_Factory create() {
    return MapReviewAnalyticsInteractor_Factory.InstanceHolder.INSTANCE;
  }

  public static MapReviewAnalyticsInteractor newInstance() {
    return new MapReviewAnalyticsInteractor();
  }

  private static final class InstanceHolder {
    static final MapReviewAnalyticsInteractor_Factory INSTANCE = new MapReviewAnalyticsInteractor_Factory();
  }
}
