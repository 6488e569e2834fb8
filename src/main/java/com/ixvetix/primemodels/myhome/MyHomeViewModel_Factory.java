/*
 * Builds MyHomeViewModel instances from one stored provider per dependency, plus a
 * SavedStateHandle that the caller passes in on each request. The constructor is private, so the
 * static create method is the only way to get a factory. get(handle) resolves every provider and
 * forwards the results, together with the handle, to newInstance, which calls the MyHomeViewModel
 * constructor. The providers are fixed when the factory is built and are shared by every view
 * model it makes, but each provider is queried again on every get call.
 */
package com.ixvetix.primemodels.myhome;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.datarepository.EntitlementsRepository;
import com.ixvetix.home.navigation.NavigationActions;
import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics;
import com.ixvetix.primemodels.common.args.ArgsProvider;
import com.ixvetix.primemodels.dataproviders.AssetDataProvider;
import com.ixvetix.primemodels.dataproviders.ClassicRobotsDataProvider;
import com.ixvetix.primemodels.dataproviders.IsMidjobProvider;
import com.ixvetix.primemodels.dataproviders.MapDataProvider;
import com.ixvetix.primemodels.dataproviders.MissionHistoryProvider;
import com.ixvetix.primemodels.dataproviders.MyHomePrefetcher;
import com.ixvetix.primemodels.dataproviders.SpacesDataProvider;
import com.ixvetix.primemodels.interactor.NewFeaturesEducationInteractor;
import com.ixvetix.primemodels.messmakerssurvey.MessMakerFeatureFlagRepository;
import com.ixvetix.primemodels.myhome.shared.SharedSelection;

import dagger.internal.Provider;

public final class MyHomeViewModel_Factory {
  /**
   * Fifteen providers follow, one per MyHomeViewModel dependency; they are stored unresolved, so
   * nothing is created until get runs.
   */
  private final Provider<SharedSelection> sharedSelectionProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<ClassicRobotsDataProvider> classicRobotsDataProvider;

  private final Provider<IsMidjobProvider> isMidjobProvider;

  private final Provider<MissionHistoryProvider> historyProvider;

  private final Provider<NavigationActions> navigationProvider;

  private final Provider<EntitlementsRepository> entitlementsRepositoryProvider;

  private final Provider<SpacesDataProvider> spacesProvider;

  private final Provider<AssetStateModel> assetStateModelProvider;

  private final Provider<ScreenAnalytics> screenAnalyticsProvider;

  private final Provider<NewFeaturesEducationInteractor> educationInteractorProvider;

  private final Provider<MessMakerFeatureFlagRepository> messMakerFeatureFlagRepositoryProvider;

  private final Provider<MyHomePrefetcher> myHomePrefetcherProvider;

  private final Provider<ArgsProvider> argsProvider;

  /**
   * Private so that instances come only from create; it only stores the providers and calls none
   * of them, so building the factory creates no dependencies.
   */
  private MyHomeViewModel_Factory(Provider<SharedSelection> sharedSelectionProvider,
      Provider<AssetDataProvider> assetDataProvider, Provider<MapDataProvider> mapDataProvider,
      Provider<ClassicRobotsDataProvider> classicRobotsDataProvider,
      Provider<IsMidjobProvider> isMidjobProvider, Provider<MissionHistoryProvider> historyProvider,
      Provider<NavigationActions> navigationProvider,
      Provider<EntitlementsRepository> entitlementsRepositoryProvider,
      Provider<SpacesDataProvider> spacesProvider, Provider<AssetStateModel> assetStateModelProvider,
      Provider<ScreenAnalytics> screenAnalyticsProvider,
      Provider<NewFeaturesEducationInteractor> educationInteractorProvider,
      Provider<MessMakerFeatureFlagRepository> messMakerFeatureFlagRepositoryProvider,
      Provider<MyHomePrefetcher> myHomePrefetcherProvider, Provider<ArgsProvider> argsProvider) {
    this.sharedSelectionProvider = sharedSelectionProvider;
    this.assetDataProvider = assetDataProvider;
    this.mapDataProvider = mapDataProvider;
    this.classicRobotsDataProvider = classicRobotsDataProvider;
    this.isMidjobProvider = isMidjobProvider;
    this.historyProvider = historyProvider;
    this.navigationProvider = navigationProvider;
    this.entitlementsRepositoryProvider = entitlementsRepositoryProvider;
    this.spacesProvider = spacesProvider;
    this.assetStateModelProvider = assetStateModelProvider;
    this.screenAnalyticsProvider = screenAnalyticsProvider;
    this.educationInteractorProvider = educationInteractorProvider;
    this.messMakerFeatureFlagRepositoryProvider = messMakerFeatureFlagRepositoryProvider;
    this.myHomePrefetcherProvider = myHomePrefetcherProvider;
    this.argsProvider = argsProvider;
  }

  /**
   * Calls get on each of the fifteen providers, left to right in argument order, then hands the
   * results and the caller's handle to newInstance. Repeated calls query the providers again, so
   * two view models receive the same dependency object only if that provider hands back a shared
   * one. The handle never comes from a provider, which is why it is a parameter here and not a
   * field.
   */
  public MyHomeViewModel get(SavedStateHandle handle) {
    return newInstance(sharedSelectionProvider.get(), assetDataProvider.get(), mapDataProvider.get(), classicRobotsDataProvider.get(), isMidjobProvider.get(), historyProvider.get(), navigationProvider.get(), entitlementsRepositoryProvider.get(), spacesProvider.get(), assetStateModelProvider.get(), screenAnalyticsProvider.get(), educationInteractorProvider.get(), messMakerFeatureFlagRepositoryProvider.get(), myHomePrefetcherProvider.get(), argsProvider.get(), handle);
  }

  /**
   * Public entry point that wraps the private constructor; it passes the fifteen providers through
   * unchanged and in the same order, without resolving or checking them.
   */
  public static MyHomeViewModel_Factory create(
      Provider<SharedSelection> sharedSelectionProvider,
      Provider<AssetDataProvider> assetDataProvider, Provider<MapDataProvider> mapDataProvider,
      Provider<ClassicRobotsDataProvider> classicRobotsDataProvider,
      Provider<IsMidjobProvider> isMidjobProvider,
      Provider<MissionHistoryProvider> historyProvider,
      Provider<NavigationActions> navigationProvider,
      Provider<EntitlementsRepository> entitlementsRepositoryProvider,
      Provider<SpacesDataProvider> spacesProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<ScreenAnalytics> screenAnalyticsProvider,
      Provider<NewFeaturesEducationInteractor> educationInteractorProvider,
      Provider<MessMakerFeatureFlagRepository> messMakerFeatureFlagRepositoryProvider,
      Provider<MyHomePrefetcher> myHomePrefetcherProvider,
      Provider<ArgsProvider> argsProvider) {
    return new MyHomeViewModel_Factory(sharedSelectionProvider, assetDataProvider, mapDataProvider, classicRobotsDataProvider, isMidjobProvider, historyProvider, navigationProvider, entitlementsRepositoryProvider, spacesProvider, assetStateModelProvider, screenAnalyticsProvider, educationInteractorProvider, messMakerFeatureFlagRepositoryProvider, myHomePrefetcherProvider, argsProvider);
  }

  /**
   * Builds a view model directly from already resolved objects, so a caller that holds the
   * dependencies can skip the providers. Although their names end in Provider, these parameters
   * are the resolved instances themselves.
   */
  public static MyHomeViewModel newInstance(SharedSelection sharedSelection,
      AssetDataProvider assetDataProvider, MapDataProvider mapDataProvider,
      ClassicRobotsDataProvider classicRobotsDataProvider, IsMidjobProvider isMidjobProvider,
      MissionHistoryProvider historyProvider, NavigationActions navigationProvider,
      EntitlementsRepository entitlementsRepositoryProvider, SpacesDataProvider spacesProvider,
      AssetStateModel assetStateModelProvider, ScreenAnalytics screenAnalyticsProvider,
      NewFeaturesEducationInteractor educationInteractorProvider,
      MessMakerFeatureFlagRepository messMakerFeatureFlagRepositoryProvider,
      MyHomePrefetcher myHomePrefetcherProvider, ArgsProvider argsProvider, SavedStateHandle handle) {
    // Arguments are passed by position, so their order here must stay in step with the
    // MyHomeViewModel constructor's parameter list, with the handle last.
    return new MyHomeViewModel(sharedSelection, assetDataProvider, mapDataProvider, classicRobotsDataProvider, isMidjobProvider, historyProvider, navigationProvider, entitlementsRepositoryProvider, spacesProvider, assetStateModelProvider, screenAnalyticsProvider, educationInteractorProvider, messMakerFeatureFlagRepositoryProvider, myHomePrefetcherProvider, argsProvider, handle);
  }
}
