/*
 * Dagger factory for MissionTimelineRepositoryImpl, which has no dependencies. create() returns
 * one shared factory, but every get() builds a new repository.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

public final class MissionTimelineRepositoryImpl_Factory implements Factory<MissionTimelineRepositoryImpl> {
  @Override
  public MissionTimelineRepositoryImpl get() {
    return newInstance();
  }

  public static MissionTimelineRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MissionTimelineRepositoryImpl newInstance() {
    return new MissionTimelineRepositoryImpl();
  }

  /**
   * INSTANCE is created lazily and exactly once, on the first create() call.
   */
  private static final class InstanceHolder {
    static final MissionTimelineRepositoryImpl_Factory INSTANCE = new MissionTimelineRepositoryImpl_Factory();
  }
}
