/*
 * Produces MapsStateModel objects for Dagger from an AssetStateModel, a cached map repository and
 * a coroutine dispatcher. The factories for MapDataProvider and MissionCompletionTracker take a
 * MapsStateModel provider, so this class sits beneath them in the dependency chain. create stores
 * the providers, get resolves them, and newInstance builds the model.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.datarepository.P2MapRepositoryCached;
import com.ixvetix.home.screens.util.AssetStateModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MapsStateModel_Factory implements Factory<MapsStateModel> {
  private final Provider<AssetStateModel> assetStateModelProvider;

  private final Provider<P2MapRepositoryCached> mapsRepositoryProvider;

  /**
   * Supplies the kotlinx CoroutineDispatcher handed to the model. Which dispatcher is bound is
   * decided by whoever calls create.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private MapsStateModel_Factory(
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<P2MapRepositoryCached> mapsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.assetStateModelProvider = assetStateModelProvider;
    this.mapsRepositoryProvider = mapsRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Builds a new model on each call; this factory holds no instance.
   */
  @Override
  public MapsStateModel get() {
    return newInstance(
        assetStateModelProvider.get(), mapsRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static MapsStateModel_Factory create(
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<P2MapRepositoryCached> mapsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MapsStateModel_Factory(
        assetStateModelProvider, mapsRepositoryProvider, dispatcherProvider);
  }

  public static MapsStateModel newInstance(
      AssetStateModel assetStateModel,
      P2MapRepositoryCached mapsRepository,
      CoroutineDispatcher dispatcher) {
    return new MapsStateModel(assetStateModel, mapsRepository, dispatcher);
  }
}
