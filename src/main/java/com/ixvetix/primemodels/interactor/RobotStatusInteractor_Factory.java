/*
 * Builds RobotStatusInteractor objects from a status resolver, the spaces data provider, the asset
 * state model and a schedules interactor. create stores the four providers, and get resolves each
 * of them on every call and passes them to newInstance. newInstance then calls the interactor
 * constructor with those values in the same order.
 */
package com.ixvetix.primemodels.interactor;

import com.ixvetix.home.robotstatus.StatusResolver;
import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.home.screens.util.SchedulesInteractor;
import com.ixvetix.primemodels.dataproviders.SpacesDataProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RobotStatusInteractor_Factory implements Factory<RobotStatusInteractor> {
  private final Provider<StatusResolver> statusResolverProvider;

  /**
   * Unlike the other fields, this name has no Provider suffix, but it still holds a provider of
   * SpacesDataProvider, not the data provider itself.
   */
  private final Provider<SpacesDataProvider> spacesDataProvider;

  private final Provider<AssetStateModel> assetStateModelProvider;

  private final Provider<SchedulesInteractor> schedulesInteractorProvider;

  private RobotStatusInteractor_Factory(Provider<StatusResolver> statusResolverProvider, Provider<SpacesDataProvider> spacesDataProvider, Provider<AssetStateModel> assetStateModelProvider, Provider<SchedulesInteractor> schedulesInteractorProvider) {
    this.statusResolverProvider = statusResolverProvider;
    this.spacesDataProvider = spacesDataProvider;
    this.assetStateModelProvider = assetStateModelProvider;
    this.schedulesInteractorProvider = schedulesInteractorProvider;
  }

  @Override
  public RobotStatusInteractor get() {
		// Produces a new interactor on each call and fetches all four dependencies again, so their
		// lifetime follows their own bindings.
		return newInstance(statusResolverProvider.get(), spacesDataProvider.get(), assetStateModelProvider.get(), schedulesInteractorProvider.get());
  }

  public static RobotStatusInteractor_Factory create(Provider<StatusResolver> statusResolverProvider, Provider<SpacesDataProvider> spacesDataProvider, Provider<AssetStateModel> assetStateModelProvider, Provider<SchedulesInteractor> schedulesInteractorProvider) {
    return new RobotStatusInteractor_Factory(statusResolverProvider, spacesDataProvider, assetStateModelProvider, schedulesInteractorProvider);
  }

  public static RobotStatusInteractor newInstance(StatusResolver statusResolver, SpacesDataProvider spacesDataProvider, AssetStateModel assetStateModel, SchedulesInteractor schedulesInteractor) {
    return new RobotStatusInteractor(statusResolver, spacesDataProvider, assetStateModel, schedulesInteractor);
  }
}
