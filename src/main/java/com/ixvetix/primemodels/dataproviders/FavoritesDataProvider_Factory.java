/*
 * Builds FavoritesDataProvider from a cached favorites repository, an API favorites repository, a
 * MapDataProvider, an AssetDataProvider and a ScreenScopeHolder. create captures the five
 * providers; get resolves them in that order each time an instance is requested, and newInstance
 * calls the constructor with the values. FavoritesRepositoryCached and FavoritesApiRepository are
 * distinct types, so swapping them by mistake fails to compile.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.datarepository.FavoritesApiRepository;
import com.ixvetix.home.datarepository.FavoritesRepositoryCached;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FavoritesDataProvider_Factory implements Factory<FavoritesDataProvider> {
  private final Provider<FavoritesRepositoryCached> favoritesRepositoryProvider;

  private final Provider<FavoritesApiRepository> favoritesApiRepositoryProvider;

  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private FavoritesDataProvider_Factory(
      Provider<FavoritesRepositoryCached> favoritesRepositoryProvider,
      Provider<FavoritesApiRepository> favoritesApiRepositoryProvider,
      Provider<MapDataProvider> mapDataProvider, Provider<AssetDataProvider> assetDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.favoritesApiRepositoryProvider = favoritesApiRepositoryProvider;
    this.mapDataProvider = mapDataProvider;
    this.assetDataProvider = assetDataProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  @Override
  public FavoritesDataProvider get() {
    // Returns a new FavoritesDataProvider per call. The repositories and data providers it
    // receives are new or shared according to their own bindings.
    return newInstance(favoritesRepositoryProvider.get(), favoritesApiRepositoryProvider.get(), mapDataProvider.get(), assetDataProvider.get(), scopeHolderProvider.get());
  }

  public static FavoritesDataProvider_Factory create(
      Provider<FavoritesRepositoryCached> favoritesRepositoryProvider,
      Provider<FavoritesApiRepository> favoritesApiRepositoryProvider,
      Provider<MapDataProvider> mapDataProvider, Provider<AssetDataProvider> assetDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new FavoritesDataProvider_Factory(favoritesRepositoryProvider, favoritesApiRepositoryProvider, mapDataProvider, assetDataProvider, scopeHolderProvider);
  }

  /**
   * On this path the parameters are resolved objects: mapDataProvider and assetDataProvider here
   * are the data providers themselves, not Provider wrappers.
   */
  public static FavoritesDataProvider newInstance(
      FavoritesRepositoryCached favoritesRepository,
      FavoritesApiRepository favoritesApiRepository, MapDataProvider mapDataProvider,
      AssetDataProvider assetDataProvider, ScreenScopeHolder scopeHolder) {
    return new FavoritesDataProvider(favoritesRepository, favoritesApiRepository, mapDataProvider, assetDataProvider, scopeHolder);
  }
}
