/*
 * Dagger factory for MatterDataRepositoryImpl, which takes no dependencies. Each get returns a
 * fresh instance.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

public final class MatterDataRepositoryImpl_Factory implements Factory<MatterDataRepositoryImpl> {
  @Override
  public MatterDataRepositoryImpl get() {
    return newInstance();
  }

  public static MatterDataRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MatterDataRepositoryImpl newInstance() {
    return new MatterDataRepositoryImpl();
  }

  /**
   * A single factory instance, created on first access to create; sharing it is fine because it
   * holds no state.
   */
  private static final class InstanceHolder {
    static final MatterDataRepositoryImpl_Factory INSTANCE = new MatterDataRepositoryImpl_Factory();
  }
}
