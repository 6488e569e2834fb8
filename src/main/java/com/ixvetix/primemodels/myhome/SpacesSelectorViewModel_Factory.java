/*
 * Builds SpacesSelectorViewModel instances from eleven stored dependency providers, plus a
 * SavedStateHandle that the caller supplies on each request. The constructor is private, so create
 * is the only way to get a factory. get(handle) resolves each provider and passes the results,
 * with the handle, to newInstance, which invokes the view model constructor. The
 * CoroutineDispatcher arrives through a provider like the other dependencies, so which dispatcher
 * the view model receives is decided where that provider is bound, not here.
 */
package com.ixvetix.primemodels.myhome;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.datarepository.SpaceItemStorage;
import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics;
import com.ixvetix.primemodels.dataproviders.ClassicRobotsDataProvider;
import com.ixvetix.primemodels.dataproviders.IsMidjobProvider;
import com.ixvetix.primemodels.dataproviders.MapDataProvider;
import com.ixvetix.primemodels.dataproviders.MyHomePrefetcher;
import com.ixvetix.primemodels.dataproviders.SpacesDataProvider;
import com.ixvetix.primemodels.myhome.analytics.SpacesSelectorAnalytics;
import com.ixvetix.primemodels.myhome.shared.SharedSelection;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SpacesSelectorViewModel_Factory {
  /**
   * Eleven providers follow, kept unresolved until get runs.
   */
  private final Provider<SharedSelection> sharedSelectionProvider;

  private final Provider<AssetStateModel> assetStateModelProvider;

  private final Provider<SpacesDataProvider> spacesProvider;

  private final Provider<SpaceItemStorage> spaceItemStorageProvider;

  private final Provider<ClassicRobotsDataProvider> classicRobotsDataProvider;

  private final Provider<MapDataProvider> mapDataProvider;

  /**
   * Resolved on every get call like the other providers, so the dispatcher is not fixed when the
   * factory is built.
   */
  private final Provider<CoroutineDispatcher> repositoryDispatcherProvider;

  private final Provider<SpacesSelectorAnalytics> analyticsProvider;

  private final Provider<ScreenAnalytics> screenAnalyticsProvider;

  private final Provider<IsMidjobProvider> isMidJobProvider;

  private final Provider<MyHomePrefetcher> myHomePrefetcherProvider;

  /**
   * Private; it stores the providers without calling any of them, so constructing the factory
   * creates no dependencies.
   */
  private SpacesSelectorViewModel_Factory(Provider<SharedSelection> sharedSelectionProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<SpacesDataProvider> spacesProvider,
      Provider<SpaceItemStorage> spaceItemStorageProvider,
      Provider<ClassicRobotsDataProvider> classicRobotsDataProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<CoroutineDispatcher> repositoryDispatcherProvider,
      Provider<SpacesSelectorAnalytics> analyticsProvider,
      Provider<ScreenAnalytics> screenAnalyticsProvider,
      Provider<IsMidjobProvider> isMidJobProvider,
      Provider<MyHomePrefetcher> myHomePrefetcherProvider) {
    this.sharedSelectionProvider = sharedSelectionProvider;
    this.assetStateModelProvider = assetStateModelProvider;
    this.spacesProvider = spacesProvider;
    this.spaceItemStorageProvider = spaceItemStorageProvider;
    this.classicRobotsDataProvider = classicRobotsDataProvider;
    this.mapDataProvider = mapDataProvider;
    this.repositoryDispatcherProvider = repositoryDispatcherProvider;
    this.analyticsProvider = analyticsProvider;
    this.screenAnalyticsProvider = screenAnalyticsProvider;
    this.isMidJobProvider = isMidJobProvider;
    this.myHomePrefetcherProvider = myHomePrefetcherProvider;
  }

  /**
   * Resolves all eleven providers in argument order on every call and adds the caller's handle
   * last. Nothing is cached between calls, so whether view models share an object depends on how
   * each provider is bound.
   */
  public SpacesSelectorViewModel get(SavedStateHandle handle) {
    return newInstance(sharedSelectionProvider.get(), assetStateModelProvider.get(), spacesProvider.get(), spaceItemStorageProvider.get(), classicRobotsDataProvider.get(), mapDataProvider.get(), repositoryDispatcherProvider.get(), analyticsProvider.get(), screenAnalyticsProvider.get(), isMidJobProvider.get(), myHomePrefetcherProvider.get(), handle);
  }

  /**
   * Passes the providers unchanged to the private constructor and does no checks of its own.
   */
  public static SpacesSelectorViewModel_Factory create(
      Provider<SharedSelection> sharedSelectionProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<SpacesDataProvider> spacesProvider,
      Provider<SpaceItemStorage> spaceItemStorageProvider,
      Provider<ClassicRobotsDataProvider> classicRobotsDataProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<CoroutineDispatcher> repositoryDispatcherProvider,
      Provider<SpacesSelectorAnalytics> analyticsProvider,
      Provider<ScreenAnalytics> screenAnalyticsProvider,
      Provider<IsMidjobProvider> isMidJobProvider,
      Provider<MyHomePrefetcher> myHomePrefetcherProvider) {
    return new SpacesSelectorViewModel_Factory(sharedSelectionProvider, assetStateModelProvider, spacesProvider, spaceItemStorageProvider, classicRobotsDataProvider, mapDataProvider, repositoryDispatcherProvider, analyticsProvider, screenAnalyticsProvider, isMidJobProvider, myHomePrefetcherProvider);
  }

  /**
   * Constructs the view model from already resolved values, so a caller can skip the providers
   * entirely. Parameters whose names end in Provider hold the resolved objects, not providers.
   */
  public static SpacesSelectorViewModel newInstance(SharedSelection sharedSelection,
      AssetStateModel assetStateModel, SpacesDataProvider spacesProvider,
      SpaceItemStorage spaceItemStorageProvider,
      ClassicRobotsDataProvider classicRobotsDataProvider, MapDataProvider mapDataProvider,
      CoroutineDispatcher repositoryDispatcherProvider, SpacesSelectorAnalytics analyticsProvider,
      ScreenAnalytics screenAnalyticsProvider, IsMidjobProvider isMidJobProvider,
      MyHomePrefetcher myHomePrefetcherProvider, SavedStateHandle handle) {
    // The constructor call is positional, so the argument order here must match
    // SpacesSelectorViewModel's parameter list, with the handle last.
    return new SpacesSelectorViewModel(sharedSelection, assetStateModel, spacesProvider, spaceItemStorageProvider, classicRobotsDataProvider, mapDataProvider, repositoryDispatcherProvider, analyticsProvider, screenAnalyticsProvider, isMidJobProvider, myHomePrefetcherProvider, handle);
  }
}
