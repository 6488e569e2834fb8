/*
 * Builds RobotLocationViewModel objects from a caller-supplied SavedStateHandle plus four
 * dependencies, each taken from a stored provider: a cached map repository, asset state, a
 * last-mission map repository and navigation actions. create captures the four providers. get
 * reads each provider once per call and passes the values with the handle to newInstance, which
 * calls the constructor.
 */
package com.ixvetix.primemodels.robotdetails;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.datarepository.LastMissionMapRepository;
import com.ixvetix.home.datarepository.P2MapRepositoryCached;
import com.ixvetix.home.navigation.NavigationActions;
import com.ixvetix.home.screens.util.AssetStateModel;

import dagger.internal.Provider;

public final class RobotLocationViewModel_Factory {
  private final Provider<P2MapRepositoryCached> mapRepositoryProvider;

  private final Provider<AssetStateModel> assetStateProvider;

  private final Provider<LastMissionMapRepository> lastMissionMapRepositoryProvider;

  private final Provider<NavigationActions> navigationProvider;

  private RobotLocationViewModel_Factory(
      Provider<P2MapRepositoryCached> mapRepositoryProvider,
      Provider<AssetStateModel> assetStateProvider,
      Provider<LastMissionMapRepository> lastMissionMapRepositoryProvider,
      Provider<NavigationActions> navigationProvider) {
    this.mapRepositoryProvider = mapRepositoryProvider;
    this.assetStateProvider = assetStateProvider;
    this.lastMissionMapRepositoryProvider = lastMissionMapRepositoryProvider;
    this.navigationProvider = navigationProvider;
  }

  /**
   * Providers are read in field order: map repository, asset state, last-mission map repository,
   * then navigation. A new view model is returned on every call, even when the providers hand back
   * shared objects.
   */
  public RobotLocationViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, mapRepositoryProvider.get(), assetStateProvider.get(), lastMissionMapRepositoryProvider.get(), navigationProvider.get());
  }

  /**
   * Only references are stored here and no provider is read, so no dependency is created until the
   * first get.
   */
  public static RobotLocationViewModel_Factory create(
      Provider<P2MapRepositoryCached> mapRepositoryProvider,
      Provider<AssetStateModel> assetStateProvider,
      Provider<LastMissionMapRepository> lastMissionMapRepositoryProvider,
      Provider<NavigationActions> navigationProvider) {
    return new RobotLocationViewModel_Factory(mapRepositoryProvider, assetStateProvider, lastMissionMapRepositoryProvider, navigationProvider);
  }

  public static RobotLocationViewModel newInstance(SavedStateHandle savedStateHandle,
      P2MapRepositoryCached mapRepository, AssetStateModel assetState,
      LastMissionMapRepository lastMissionMapRepository, NavigationActions navigationActions) {
    return new RobotLocationViewModel(savedStateHandle, mapRepository, assetState, lastMissionMapRepository, navigationActions);
  }
}
