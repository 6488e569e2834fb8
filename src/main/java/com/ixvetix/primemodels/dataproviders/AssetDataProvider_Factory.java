/*
 * Builds AssetDataProvider from an AssetStateModel and a ScreenScopeHolder, both fetched from
 * their providers when get is called. create only stores the providers, and newInstance lets
 * callers pass resolved values directly.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AssetDataProvider_Factory implements Factory<AssetDataProvider> {
  private final Provider<AssetStateModel> assetStateModelProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private AssetDataProvider_Factory(Provider<AssetStateModel> assetStateModelProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.assetStateModelProvider = assetStateModelProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  /**
   * Resolves the state model before the scope holder, following argument order, and returns a new
   * AssetDataProvider on every call.
   */
  @Override
  public AssetDataProvider get() {
    return newInstance(assetStateModelProvider.get(), scopeHolderProvider.get());
  }

  public static AssetDataProvider_Factory create(
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new AssetDataProvider_Factory(assetStateModelProvider, scopeHolderProvider);
  }

  /**
   * Static path for when both values are already in hand; it performs no null checks of its own.
   */
  public static AssetDataProvider newInstance(AssetStateModel assetStateModel,
      ScreenScopeHolder scopeHolder) {
    return new AssetDataProvider(assetStateModel, scopeHolder);
  }
}
