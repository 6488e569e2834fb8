/*
 * Dagger factory that wraps an AssetRepository in AssetRepositoryCachedImpl. get pulls the inner
 * repository from its provider and hands it to newInstance, building a new wrapper each call.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AssetRepositoryCachedImpl_Factory implements Factory<AssetRepositoryCachedImpl> {
  private final Provider<AssetRepository> assetRepositoryProvider;

  private AssetRepositoryCachedImpl_Factory(Provider<AssetRepository> assetRepositoryProvider) {
    this.assetRepositoryProvider = assetRepositoryProvider;
  }

  @Override
  public AssetRepositoryCachedImpl get() {
    return newInstance(assetRepositoryProvider.get());
  }

  /**
   * The provider is only stored here, never called, so the factory can exist before the inner
   * repository can be built.
   */
  public static AssetRepositoryCachedImpl_Factory create(
      Provider<AssetRepository> assetRepositoryProvider) {
    return new AssetRepositoryCachedImpl_Factory(assetRepositoryProvider);
  }

  public static AssetRepositoryCachedImpl newInstance(AssetRepository assetRepository) {
    return new AssetRepositoryCachedImpl(assetRepository);
  }
}
