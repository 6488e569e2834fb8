/*
 * Dagger factory for MapSettingsRepositoryImpl, which takes no dependencies. Each get returns a
 * fresh instance.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

public final class MapSettingsRepositoryImpl_Factory implements Factory<MapSettingsRepositoryImpl> {
  @Override
  public MapSettingsRepositoryImpl get() {
    return newInstance();
  }

  public static MapSettingsRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapSettingsRepositoryImpl newInstance() {
    return new MapSettingsRepositoryImpl();
  }

  /**
   * A single factory instance, created on first access to create; sharing it is fine because it
   * holds no state.
   */
  private static final class InstanceHolder {
    static final MapSettingsRepositoryImpl_Factory INSTANCE = new MapSettingsRepositoryImpl_Factory();
  }
}
