/*
 * Creates AssetMapEditCapabilitiesProvider instances, each wrapping an AssetDataProvider taken
 * from the injected provider when get() runs. Nothing is memoized, so any reuse depends on how the
 * provider passed to create() behaves.
 */
package com.ixvetix.home.di;

import com.ixvetix.primemodels.dataproviders.AssetDataProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AssetMapEditCapabilitiesProvider_Factory implements Factory<AssetMapEditCapabilitiesProvider> {
  private final Provider<AssetDataProvider> assetDataProvider;

  private AssetMapEditCapabilitiesProvider_Factory(
      Provider<AssetDataProvider> assetDataProvider) {
    this.assetDataProvider = assetDataProvider;
  }

  @Override
  public AssetMapEditCapabilitiesProvider get() {
    return newInstance(assetDataProvider.get());
  }

  public static AssetMapEditCapabilitiesProvider_Factory create(
      Provider<AssetDataProvider> assetDataProvider) {
    return new AssetMapEditCapabilitiesProvider_Factory(assetDataProvider);
  }

  /**
   * Direct construction path that get() also uses; passing the data provider here skips the
   * Provider indirection entirely.
   */
  public static AssetMapEditCapabilitiesProvider newInstance(AssetDataProvider assetDataProvider) {
    return new AssetMapEditCapabilitiesProvider(assetDataProvider);
  }
}
