/*
 * Dagger factory for AssetHistoryDataRepositoryImpl, which takes no dependencies. Each get returns
 * a fresh instance from newInstance.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

public final class AssetHistoryDataRepositoryImpl_Factory implements Factory<AssetHistoryDataRepositoryImpl> {
  @Override
  public AssetHistoryDataRepositoryImpl get() {
    return newInstance();
  }

  public static AssetHistoryDataRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AssetHistoryDataRepositoryImpl newInstance() {
    return new AssetHistoryDataRepositoryImpl();
  }

  /**
   * One shared factory is enough because it keeps no state. The holder class delays building it
   * until create is first called.
   */
  private static final class InstanceHolder {
    static final AssetHistoryDataRepositoryImpl_Factory INSTANCE = new AssetHistoryDataRepositoryImpl_Factory();
  }
}
