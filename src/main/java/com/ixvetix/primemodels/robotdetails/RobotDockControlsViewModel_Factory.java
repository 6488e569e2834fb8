/*
 * Builds RobotDockControlsViewModel objects by pairing a caller-supplied SavedStateHandle with an
 * AssetStateModel and a MissionRepository taken from stored providers. create wraps the two
 * providers once. Each get call then asks both providers for a value and hands everything to
 * newInstance, which only runs the view model constructor.
 */
package com.ixvetix.primemodels.robotdetails;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.datarepository.MissionRepository;
import com.ixvetix.home.screens.util.AssetStateModel;

import dagger.internal.Provider;

public final class RobotDockControlsViewModel_Factory {
  private final Provider<AssetStateModel> assetStateProvider;

  private final Provider<MissionRepository> missionRepositoryProvider;

  private RobotDockControlsViewModel_Factory(Provider<AssetStateModel> assetStateProvider,
      Provider<MissionRepository> missionRepositoryProvider) {
    this.assetStateProvider = assetStateProvider;
    this.missionRepositoryProvider = missionRepositoryProvider;
  }

  /**
   * Both providers are queried on every call, asset state first and mission repository second.
   * Whether two view models share those objects therefore depends on how the providers were bound,
   * not on this class.
   */
  public RobotDockControlsViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, assetStateProvider.get(), missionRepositoryProvider.get());
  }

  public static RobotDockControlsViewModel_Factory create(
      Provider<AssetStateModel> assetStateProvider,
      Provider<MissionRepository> missionRepositoryProvider) {
    return new RobotDockControlsViewModel_Factory(assetStateProvider, missionRepositoryProvider);
  }

  public static RobotDockControlsViewModel newInstance(SavedStateHandle savedStateHandle,
      AssetStateModel assetState, MissionRepository missionRepository) {
    return new RobotDockControlsViewModel(savedStateHandle, assetState, missionRepository);
  }
}
