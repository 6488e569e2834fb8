/*
 * Dagger factory for MatterSetupRepositoryImpl, which takes no dependencies. Each get returns a
 * fresh instance.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

public final class MatterSetupRepositoryImpl_Factory implements Factory<MatterSetupRepositoryImpl> {
  @Override
  public MatterSetupRepositoryImpl get() {
    return newInstance();
  }

  public static MatterSetupRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MatterSetupRepositoryImpl newInstance() {
    return new MatterSetupRepositoryImpl();
  }

  /**
   * A single factory instance, created on first access to create; sharing it is fine because it
   * holds no state.
   */
  private static final class InstanceHolder {
    static final MatterSetupRepositoryImpl_Factory INSTANCE = new MatterSetupRepositoryImpl_Factory();
  }
}
