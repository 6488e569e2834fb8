/*
 * Builds CleaningProfilesProvider from a CleaningProfilesInteractor, a MapDataProvider, an
 * AssetDataProvider, an AssetStateModel and a ScreenScopeHolder. create stores one Provider per
 * input; get resolves them at call time in that order, and newInstance calls the constructor with
 * the results. The map and asset inputs are other data providers, so building this one also asks
 * their bindings for instances. Whether those instances are shared with other consumers depends on
 * those bindings.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.home.spacedetails.CleaningProfilesInteractor;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CleaningProfilesProvider_Factory implements Factory<CleaningProfilesProvider> {
  private final Provider<CleaningProfilesInteractor> cleaningProfilesInteractorProvider;

  /**
   * Despite its name, this field is a Provider of MapDataProvider; get obtains the MapDataProvider
   * from it.
   */
  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<AssetStateModel> assetStateModelProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private CleaningProfilesProvider_Factory(
      Provider<CleaningProfilesInteractor> cleaningProfilesInteractorProvider,
      Provider<MapDataProvider> mapDataProvider, Provider<AssetDataProvider> assetDataProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.cleaningProfilesInteractorProvider = cleaningProfilesInteractorProvider;
    this.mapDataProvider = mapDataProvider;
    this.assetDataProvider = assetDataProvider;
    this.assetStateModelProvider = assetStateModelProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  @Override
  public CleaningProfilesProvider get() {
    // The five providers are called left to right, so the interactor is obtained first and the
    // scope holder last. Any exception stops construction.
    return newInstance(cleaningProfilesInteractorProvider.get(), mapDataProvider.get(), assetDataProvider.get(), assetStateModelProvider.get(), scopeHolderProvider.get());
  }

  public static CleaningProfilesProvider_Factory create(
      Provider<CleaningProfilesInteractor> cleaningProfilesInteractorProvider,
      Provider<MapDataProvider> mapDataProvider, Provider<AssetDataProvider> assetDataProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new CleaningProfilesProvider_Factory(cleaningProfilesInteractorProvider, mapDataProvider, assetDataProvider, assetStateModelProvider, scopeHolderProvider);
  }

  public static CleaningProfilesProvider newInstance(
      CleaningProfilesInteractor cleaningProfilesInteractor, MapDataProvider mapData,
      AssetDataProvider assetData, AssetStateModel assetStateModel,
      ScreenScopeHolder scopeHolder) {
    return new CleaningProfilesProvider(cleaningProfilesInteractor, mapData, assetData, assetStateModel, scopeHolder);
  }
}
