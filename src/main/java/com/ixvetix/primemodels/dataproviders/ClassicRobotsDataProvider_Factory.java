/*
 * Builds ClassicRobotsDataProvider from an AssetRepositoryCached, an AssetStateModel and a
 * ScreenScopeHolder. create captures the three providers without calling them, and get resolves
 * them in that order when an instance is requested. newInstance passes the values straight to the
 * constructor.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.datarepository.AssetRepositoryCached;
import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClassicRobotsDataProvider_Factory implements Factory<ClassicRobotsDataProvider> {
  private final Provider<AssetRepositoryCached> assetRepositoryProvider;

  private final Provider<AssetStateModel> assetStateModelProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  /**
   * Private, so create is the only way to get this factory. The providers are stored unchecked,
   * and a null one fails only once get runs.
   */
  private ClassicRobotsDataProvider_Factory(Provider<AssetRepositoryCached> assetRepositoryProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.assetRepositoryProvider = assetRepositoryProvider;
    this.assetStateModelProvider = assetStateModelProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  @Override
  public ClassicRobotsDataProvider get() {
    return newInstance(assetRepositoryProvider.get(), assetStateModelProvider.get(), scopeHolderProvider.get());
  }

  public static ClassicRobotsDataProvider_Factory create(
      Provider<AssetRepositoryCached> assetRepositoryProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new ClassicRobotsDataProvider_Factory(assetRepositoryProvider, assetStateModelProvider, scopeHolderProvider);
  }

  /**
   * Lets callers skip the providers when they already hold the three values; the argument order
   * mirrors the constructor.
   */
  public static ClassicRobotsDataProvider newInstance(AssetRepositoryCached assetRepository,
      AssetStateModel assetStateModel, ScreenScopeHolder scopeHolder) {
    return new ClassicRobotsDataProvider(assetRepository, assetStateModel, scopeHolder);
  }
}
