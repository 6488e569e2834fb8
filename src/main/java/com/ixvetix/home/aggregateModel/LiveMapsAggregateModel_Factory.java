/*
 * Dagger factory that builds a LiveMapsAggregateModel from five dependency providers. Instances
 * come from create, because the constructor is private. Each call to get asks every provider for a
 * value and hands all five, in constructor order, to newInstance. newInstance also lets callers
 * build the model directly from values they already hold. Whether repeated calls share
 * dependencies depends on how each provider is bound.
 */
package com.ixvetix.home.aggregateModel;

import com.ixvetix.home.datarepository.AssetRepository;
import com.ixvetix.home.datarepository.MissionRepository;
import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl;
import com.ixvetix.home.screens.util.AssetStateModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LiveMapsAggregateModel_Factory implements Factory<LiveMapsAggregateModel> {
  /**
   * One provider per constructor parameter of LiveMapsAggregateModel. They are stored and only
   * queried when get is called.
   */
  private final Provider<AssetRepository> assetsRepositoryProvider;

  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<P2MapRepositoryCachedImpl> mapRepositoryProvider;

  private final Provider<AssetStateModel> assetsModelProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LiveMapsAggregateModel_Factory(Provider<AssetRepository> assetsRepositoryProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<P2MapRepositoryCachedImpl> mapRepositoryProvider,
      Provider<AssetStateModel> assetsModelProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.assetsRepositoryProvider = assetsRepositoryProvider;
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
    this.assetsModelProvider = assetsModelProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LiveMapsAggregateModel get() {
    // Each call builds a new LiveMapsAggregateModel; the factory itself caches nothing.
    return newInstance(assetsRepositoryProvider.get(), missionRepositoryProvider.get(), mapRepositoryProvider.get(), assetsModelProvider.get(), dispatcherProvider.get());
  }

  public static LiveMapsAggregateModel_Factory create(
      Provider<AssetRepository> assetsRepositoryProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<P2MapRepositoryCachedImpl> mapRepositoryProvider,
      Provider<AssetStateModel> assetsModelProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LiveMapsAggregateModel_Factory(assetsRepositoryProvider, missionRepositoryProvider, mapRepositoryProvider, assetsModelProvider, dispatcherProvider);
  }

  /**
   * Passes arguments straight to the constructor in the same order, with no providers involved.
   */
  public static LiveMapsAggregateModel newInstance(AssetRepository assetsRepository,
      MissionRepository missionRepository, P2MapRepositoryCachedImpl mapRepository,
      AssetStateModel assetsModel, CoroutineDispatcher dispatcher) {
    return new LiveMapsAggregateModel(assetsRepository, missionRepository, mapRepository, assetsModel, dispatcher);
  }
}
