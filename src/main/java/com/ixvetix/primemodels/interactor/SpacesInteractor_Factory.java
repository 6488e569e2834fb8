/*
 * Builds SpacesInteractor objects from the asset state model and the maps state model. get
 * resolves both providers on each call and passes them, asset model first, to newInstance, which
 * calls the constructor.
 */
package com.ixvetix.primemodels.interactor;

import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.primemodels.dataproviders.MapsStateModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SpacesInteractor_Factory implements Factory<SpacesInteractor> {
  private final Provider<AssetStateModel> assetStateModelProvider;

  private final Provider<MapsStateModel> mapsStateModelProvider;

  private SpacesInteractor_Factory(Provider<AssetStateModel> assetStateModelProvider, Provider<MapsStateModel> mapsStateModelProvider) {
    this.assetStateModelProvider = assetStateModelProvider;
    this.mapsStateModelProvider = mapsStateModelProvider;
  }

  @Override
  public SpacesInteractor get() {
		return newInstance(assetStateModelProvider.get(), mapsStateModelProvider.get());
  }

  public static SpacesInteractor_Factory create(Provider<AssetStateModel> assetStateModelProvider, Provider<MapsStateModel> mapsStateModelProvider) {
    return new SpacesInteractor_Factory(assetStateModelProvider, mapsStateModelProvider);
  }

  /**
   * Lets a caller construct the interactor directly from two models it already has, without going
   * through the factory's providers.
   */
  public static SpacesInteractor newInstance(AssetStateModel assetStateModel, MapsStateModel mapsStateModel) {
    return new SpacesInteractor(assetStateModel, mapsStateModel);
  }
}
