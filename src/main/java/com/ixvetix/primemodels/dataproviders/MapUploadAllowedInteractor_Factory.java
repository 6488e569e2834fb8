/*
 * Creates MapUploadAllowedInteractor objects for Dagger from an AssetStateModel and a map settings
 * repository. create wraps the two providers, get reads one value from each, and newInstance
 * passes them straight to the constructor.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.datarepository.MapSettingsRepository;
import com.ixvetix.home.screens.util.AssetStateModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapUploadAllowedInteractor_Factory implements Factory<MapUploadAllowedInteractor> {
  private final Provider<AssetStateModel> assetStateModelProvider;

  private final Provider<MapSettingsRepository> mapSettingsRepositoryProvider;

  private MapUploadAllowedInteractor_Factory(
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<MapSettingsRepository> mapSettingsRepositoryProvider) {
    this.assetStateModelProvider = assetStateModelProvider;
    this.mapSettingsRepositoryProvider = mapSettingsRepositoryProvider;
  }

  /**
   * Nothing is cached by this factory. Every call reads both providers again and constructs a new
   * interactor, so two calls return two different objects.
   */
  @Override
  public MapUploadAllowedInteractor get() {
    return newInstance(assetStateModelProvider.get(), mapSettingsRepositoryProvider.get());
  }

  public static MapUploadAllowedInteractor_Factory create(
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<MapSettingsRepository> mapSettingsRepositoryProvider) {
    return new MapUploadAllowedInteractor_Factory(
        assetStateModelProvider, mapSettingsRepositoryProvider);
  }

  public static MapUploadAllowedInteractor newInstance(
      AssetStateModel assetStateModel, MapSettingsRepository mapSettingsRepository) {
    return new MapUploadAllowedInteractor(assetStateModel, mapSettingsRepository);
  }
}
