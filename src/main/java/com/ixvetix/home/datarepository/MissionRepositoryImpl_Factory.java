/*
 * Dagger factory for MissionRepositoryImpl, which takes no dependencies. Each get builds a new
 * instance.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

public final class MissionRepositoryImpl_Factory implements Factory<MissionRepositoryImpl> {
  @Override
  public MissionRepositoryImpl get() {
    return newInstance();
  }

  public static MissionRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MissionRepositoryImpl newInstance() {
    return new MissionRepositoryImpl();
  }

  /**
   * Lazily built single factory, shared by every create call since it keeps no fields.
   */
  private static final class InstanceHolder {
    static final MissionRepositoryImpl_Factory INSTANCE = new MissionRepositoryImpl_Factory();
  }
}
