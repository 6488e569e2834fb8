/*
 * Builds RobotStatusViewModel objects from a caller-supplied SavedStateHandle plus a
 * RobotStatusInteractor, a RobotImageProviding and an AssetStateModel drawn from stored providers.
 * create stores the providers, get reads one value from each per call, and newInstance runs the
 * constructor with the handle first.
 */
package com.ixvetix.primemodels.robotdetails;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.home.util.RobotImageProviding;
import com.ixvetix.primemodels.interactor.RobotStatusInteractor;

import dagger.internal.Provider;

public final class RobotStatusViewModel_Factory {
  /**
   * The value from this provider reaches the constructor's statusResolver parameter.
   */
  private final Provider<RobotStatusInteractor> statusResolverProvider;

  private final Provider<RobotImageProviding> robotImageProvider;

  private final Provider<AssetStateModel> assetModelProvider;

  private RobotStatusViewModel_Factory(
      Provider<RobotStatusInteractor> statusResolverProvider,
      Provider<RobotImageProviding> robotImageProvider,
      Provider<AssetStateModel> assetModelProvider) {
    this.statusResolverProvider = statusResolverProvider;
    this.robotImageProvider = robotImageProvider;
    this.assetModelProvider = assetModelProvider;
  }

  /**
   * Every call asks each provider for a value again and returns a new view model. The handle is
   * passed through unchanged.
   */
  public RobotStatusViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, statusResolverProvider.get(), robotImageProvider.get(), assetModelProvider.get());
  }

  public static RobotStatusViewModel_Factory create(
      Provider<RobotStatusInteractor> statusResolverProvider,
      Provider<RobotImageProviding> robotImageProvider,
      Provider<AssetStateModel> assetModelProvider) {
    return new RobotStatusViewModel_Factory(statusResolverProvider, robotImageProvider, assetModelProvider);
  }

  public static RobotStatusViewModel newInstance(SavedStateHandle savedStateHandle,
      RobotStatusInteractor statusResolver, RobotImageProviding robotImageProvider,
      AssetStateModel assetModel) {
    return new RobotStatusViewModel(savedStateHandle, statusResolver, robotImageProvider, assetModel);
  }
}
