/*
 * Builds MapLimitInteractor objects from a single MapsStateModel dependency. get fetches the model
 * from its provider and constructs a new interactor on each call, while newInstance does the same
 * from a model the caller already has.
 */
package com.ixvetix.primemodels.interactor;

import com.ixvetix.primemodels.dataproviders.MapsStateModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapLimitInteractor_Factory implements Factory<MapLimitInteractor> {
  private final Provider<MapsStateModel> mapsStateModelProvider;

  private MapLimitInteractor_Factory(Provider<MapsStateModel> mapsStateModelProvider) {
    this.mapsStateModelProvider = mapsStateModelProvider;
  }

  @Override
  public MapLimitInteractor get() {
		return newInstance(mapsStateModelProvider.get());
  }

  public static MapLimitInteractor_Factory create(Provider<MapsStateModel> mapsStateModelProvider) {
    return new MapLimitInteractor_Factory(mapsStateModelProvider);
  }

  public static MapLimitInteractor newInstance(MapsStateModel mapsStateModel) {
    return new MapLimitInteractor(mapsStateModel);
  }
}
