/*
 * Dagger factory for AssetRepositoryImpl, which takes no dependencies. Each get creates a new
 * instance.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

public final class AssetRepositoryImpl_Factory implements Factory<AssetRepositoryImpl> {
  @Override
  public AssetRepositoryImpl get() {
    return newInstance();
  }

  public static AssetRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AssetRepositoryImpl newInstance() {
    return new AssetRepositoryImpl();
  }

  /**
   * Lazily created single factory, safe to share since it has no fields.
   */
  private static final class InstanceHolder {
    static final AssetRepositoryImpl_Factory INSTANCE = new AssetRepositoryImpl_Factory();
  }
}
