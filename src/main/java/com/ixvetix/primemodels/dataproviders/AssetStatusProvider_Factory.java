/*
 * Builds AssetStatusProvider from an AssetDataProvider, a StatusResolver, a ScreenScopeHolder and
 * an AssetStateModel. Because its first input is itself an AssetDataProvider, resolving this
 * factory also asks the AssetDataProvider binding for an instance. get fetches all four inputs in
 * order and passes them to newInstance, which calls the constructor; create only stores the
 * providers.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.robotstatus.StatusResolver;
import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AssetStatusProvider_Factory implements Factory<AssetStatusProvider> {
  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<StatusResolver> statusResolverProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private final Provider<AssetStateModel> assetsStateProvider;

  private AssetStatusProvider_Factory(Provider<AssetDataProvider> assetDataProvider,
      Provider<StatusResolver> statusResolverProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider,
      Provider<AssetStateModel> assetsStateProvider) {
    this.assetDataProvider = assetDataProvider;
    this.statusResolverProvider = statusResolverProvider;
    this.scopeHolderProvider = scopeHolderProvider;
    this.assetsStateProvider = assetsStateProvider;
  }

  @Override
  public AssetStatusProvider get() {
    // Inputs are fetched left to right, so the AssetDataProvider is obtained before the status
    // resolver. An exception from any provider stops the build before the constructor runs.
    return newInstance(assetDataProvider.get(), statusResolverProvider.get(), scopeHolderProvider.get(), assetsStateProvider.get());
  }

  public static AssetStatusProvider_Factory create(
      Provider<AssetDataProvider> assetDataProvider,
      Provider<StatusResolver> statusResolverProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider,
      Provider<AssetStateModel> assetsStateProvider) {
    return new AssetStatusProvider_Factory(assetDataProvider, statusResolverProvider, scopeHolderProvider, assetsStateProvider);
  }

  public static AssetStatusProvider newInstance(AssetDataProvider assetDataProvider,
      StatusResolver statusResolver, ScreenScopeHolder scopeHolder,
      AssetStateModel assetsState) {
    return new AssetStatusProvider(assetDataProvider, statusResolver, scopeHolder, assetsState);
  }
}
