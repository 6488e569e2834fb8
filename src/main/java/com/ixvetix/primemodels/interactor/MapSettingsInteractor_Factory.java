/*
 * Builds MapSettingsInteractor objects from the local map settings repository, the asset state
 * model and a screen scope holder. The factory stores only providers and resolves nothing until
 * get is called. Each call to get resolves all three and constructs a new interactor through
 * newInstance.
 */
package com.ixvetix.primemodels.interactor;

import com.ixvetix.home.datarepository.MapLocalSettingsRepository;
import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapSettingsInteractor_Factory implements Factory<MapSettingsInteractor> {
  private final Provider<MapLocalSettingsRepository> mapLocalSettingsRepositoryProvider;

  private final Provider<AssetStateModel> assetModelProvider;

  private final Provider<ScreenScopeHolder> scopeProvider;

  private MapSettingsInteractor_Factory(Provider<MapLocalSettingsRepository> mapLocalSettingsRepositoryProvider, Provider<AssetStateModel> assetModelProvider, Provider<ScreenScopeHolder> scopeProvider) {
    this.mapLocalSettingsRepositoryProvider = mapLocalSettingsRepositoryProvider;
    this.assetModelProvider = assetModelProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public MapSettingsInteractor get() {
		return newInstance(mapLocalSettingsRepositoryProvider.get(), assetModelProvider.get(), scopeProvider.get());
  }

  public static MapSettingsInteractor_Factory create(Provider<MapLocalSettingsRepository> mapLocalSettingsRepositoryProvider, Provider<AssetStateModel> assetModelProvider, Provider<ScreenScopeHolder> scopeProvider) {
    return new MapSettingsInteractor_Factory(mapLocalSettingsRepositoryProvider, assetModelProvider, scopeProvider);
  }

  /**
   * Passes the arguments to the constructor in the order they are declared here, so any change to
   * the constructor's parameter list must be matched in this method, in get and in create.
   */
  public static MapSettingsInteractor newInstance(MapLocalSettingsRepository mapLocalSettingsRepository, AssetStateModel assetModel, ScreenScopeHolder scope) {
    return new MapSettingsInteractor(mapLocalSettingsRepository, assetModel, scope);
  }
}
