/*
 * Builds MapSettingsDataProvider objects for Dagger, combining map data, asset data, a map
 * settings interactor and a screen scope holder. The MapDataProvider it receives comes from a
 * provider such as MapDataProvider_Factory, so each resolution here can trigger construction of
 * that provider's own chain. create holds the four providers, get turns them into values, and
 * newInstance calls the constructor.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;
import com.ixvetix.primemodels.interactor.MapSettingsInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapSettingsDataProvider_Factory implements Factory<MapSettingsDataProvider> {
  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  /**
   * The field and parameter are named mapSettingsProvider but hold the MapSettingsInteractor
   * provider. Its value is passed as the constructor's third argument.
   */
  private final Provider<MapSettingsInteractor> mapSettingsProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private MapSettingsDataProvider_Factory(
      Provider<MapDataProvider> mapDataProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<MapSettingsInteractor> mapSettingsProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.mapDataProvider = mapDataProvider;
    this.assetDataProvider = assetDataProvider;
    this.mapSettingsProvider = mapSettingsProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  /**
   * Resolves the providers in declaration order and returns a new object on each call.
   */
  @Override
  public MapSettingsDataProvider get() {
    return newInstance(
        mapDataProvider.get(),
        assetDataProvider.get(),
        mapSettingsProvider.get(),
        scopeHolderProvider.get());
  }

  public static MapSettingsDataProvider_Factory create(
      Provider<MapDataProvider> mapDataProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<MapSettingsInteractor> mapSettingsProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new MapSettingsDataProvider_Factory(
        mapDataProvider, assetDataProvider, mapSettingsProvider, scopeHolderProvider);
  }

  public static MapSettingsDataProvider newInstance(
      MapDataProvider mapDataProvider,
      AssetDataProvider assetDataProvider,
      MapSettingsInteractor mapSettingsProvider,
      ScreenScopeHolder scopeHolder) {
    return new MapSettingsDataProvider(
        mapDataProvider, assetDataProvider, mapSettingsProvider, scopeHolder);
  }
}
