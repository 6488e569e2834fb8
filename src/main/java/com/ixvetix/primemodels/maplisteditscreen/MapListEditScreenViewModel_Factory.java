/*
 * Builds MapListEditScreenViewModel objects from three Dagger providers, held from construction,
 * and a SavedStateHandle passed in on each call. create() only stores the providers. get(handle)
 * resolves each provider at call time and forwards everything to newInstance, which calls the
 * constructor. It has no no-argument get, since every instance needs a handle from the caller.
 */
package com.ixvetix.primemodels.maplisteditscreen;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.primemodels.dataproviders.AssetDataProvider;
import com.ixvetix.primemodels.dataproviders.MapsStateModel;
import com.ixvetix.primemodels.interactor.MapListEditInteractor;

import dagger.internal.Provider;

public final class MapListEditScreenViewModel_Factory {
  private final Provider<MapListEditInteractor> interactorProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<MapsStateModel> mapsStateModelProvider;

  private MapListEditScreenViewModel_Factory(Provider<MapListEditInteractor> interactorProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<MapsStateModel> mapsStateModelProvider) {
    this.interactorProvider = interactorProvider;
    this.assetDataProvider = assetDataProvider;
    this.mapsStateModelProvider = mapsStateModelProvider;
  }

  public MapListEditScreenViewModel get(SavedStateHandle handle) {
    // Each provider is queried on every call, so whether two view models share an interactor, data
    // provider or state model depends on how those bindings are scoped. The handle goes last,
    // matching the constructor's order.
    return newInstance(interactorProvider.get(), assetDataProvider.get(), mapsStateModelProvider.get(), handle);
  }

  public static MapListEditScreenViewModel_Factory create(
      Provider<MapListEditInteractor> interactorProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<MapsStateModel> mapsStateModelProvider) {
    return new MapListEditScreenViewModel_Factory(interactorProvider, assetDataProvider, mapsStateModelProvider);
  }

  public static MapListEditScreenViewModel newInstance(MapListEditInteractor interactor,
      AssetDataProvider assetDataProvider, MapsStateModel mapsStateModel, SavedStateHandle handle) {
    return new MapListEditScreenViewModel(interactor, assetDataProvider, mapsStateModel, handle);
  }
}
