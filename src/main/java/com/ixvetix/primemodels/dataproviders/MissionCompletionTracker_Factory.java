/*
 * Creates MissionCompletionTracker objects for Dagger from an AssetStateModel, the asset history
 * repository, the cached map repository, a MapsStateModel and a coroutine dispatcher. The tracker
 * receives the P2MapRepositoryCached type both directly and as an input of the MapsStateModel,
 * which MapsStateModel_Factory builds from that repository type. create stores the providers, get
 * resolves them, and newInstance calls the constructor.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.datarepository.AssetHistoryDataRepository;
import com.ixvetix.home.datarepository.P2MapRepositoryCached;
import com.ixvetix.home.screens.util.AssetStateModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MissionCompletionTracker_Factory implements Factory<MissionCompletionTracker> {
  private final Provider<AssetStateModel> assetStateModelProvider;

  private final Provider<AssetHistoryDataRepository> historyRepositoryProvider;

  private final Provider<P2MapRepositoryCached> mapsRepositoryProvider;

  private final Provider<MapsStateModel> mapsStateModelProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * The five providers are stored unchecked and unused until get. A null one surfaces as a
   * NullPointerException only at that point.
   */
  private MissionCompletionTracker_Factory(
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<AssetHistoryDataRepository> historyRepositoryProvider,
      Provider<P2MapRepositoryCached> mapsRepositoryProvider,
      Provider<MapsStateModel> mapsStateModelProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.assetStateModelProvider = assetStateModelProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.mapsRepositoryProvider = mapsRepositoryProvider;
    this.mapsStateModelProvider = mapsStateModelProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Resolves asset state, history, maps repository, maps state model and dispatcher in that order,
   * and returns a new tracker each time.
   */
  @Override
  public MissionCompletionTracker get() {
    return newInstance(
        assetStateModelProvider.get(),
        historyRepositoryProvider.get(),
        mapsRepositoryProvider.get(),
        mapsStateModelProvider.get(),
        dispatcherProvider.get());
  }

  public static MissionCompletionTracker_Factory create(
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<AssetHistoryDataRepository> historyRepositoryProvider,
      Provider<P2MapRepositoryCached> mapsRepositoryProvider,
      Provider<MapsStateModel> mapsStateModelProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MissionCompletionTracker_Factory(
        assetStateModelProvider,
        historyRepositoryProvider,
        mapsRepositoryProvider,
        mapsStateModelProvider,
        dispatcherProvider);
  }

  /**
   * Usable without Dagger providers when the caller already has all five instances.
   */
  public static MissionCompletionTracker newInstance(
      AssetStateModel assetStateModel,
      AssetHistoryDataRepository historyRepository,
      P2MapRepositoryCached mapsRepository,
      MapsStateModel mapsStateModel,
      CoroutineDispatcher dispatcher) {
    return new MissionCompletionTracker(
        assetStateModel, historyRepository, mapsRepository, mapsStateModel, dispatcher);
  }
}
