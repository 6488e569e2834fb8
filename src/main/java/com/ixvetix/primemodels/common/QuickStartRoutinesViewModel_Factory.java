/*
 * Builds QuickStartRoutinesViewModel instances from twelve injected dependencies plus a
 * SavedStateHandle that is only known when the view model is created. The static create method
 * captures one Provider per dependency. Later, get(handle) resolves each provider and hands the
 * results, with the handle, to newInstance, which calls the view model constructor. Because a
 * runtime argument is needed, this class does not implement a no-argument Factory;
 * QuickStartRoutinesViewModel_Factory_Impl's create(handle) forwards here instead. Nothing is
 * cached, so every get call builds a new view model.
 */
package com.ixvetix.primemodels.common;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.datarepository.AssetHistoryDataRepository;
import com.ixvetix.home.datarepository.OnboardingInteractor;
import com.ixvetix.home.navigation.NavigationActions;
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics;
import com.ixvetix.primemodels.common.args.ArgsProvider;
import com.ixvetix.primemodels.dataproviders.AssetDataProvider;
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider;
import com.ixvetix.primemodels.dataproviders.AvailablePreferencesDataProvider;
import com.ixvetix.primemodels.dataproviders.CanStartMissionDataProvider;
import com.ixvetix.primemodels.dataproviders.MapDataProvider;
import com.ixvetix.primemodels.dataproviders.RoutinesDataProvider;
import com.ixvetix.primemodels.onboardingsflow.OnboardingsFlowHandle;

import dagger.internal.Provider;

public final class QuickStartRoutinesViewModel_Factory {
  /**
   * The twelve fields hold providers rather than resolved values, so each dependency is fetched
   * only when a view model is built. Whether repeated fetches return the same object depends on
   * how each Provider was bound, not on this class.
   */
  private final Provider<RoutinesDataProvider> routinesDataProvider;

  private final Provider<CanStartMissionDataProvider> canStartMissionDataProvider;

  private final Provider<AssetStatusProvider> assetStatusProvider;

  private final Provider<NavigationActions> navigationProvider;

  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<ScreenAnalytics> analyticsProvider;

  private final Provider<ArgsProvider> argsProvider;

  private final Provider<OnboardingsFlowHandle> onboardingsFlowHandleProvider;

  private final Provider<OnboardingInteractor> onboardingInteractorProvider;

  private final Provider<AssetHistoryDataRepository> historyRepositoryProvider;

  private final Provider<AvailablePreferencesDataProvider> availablePreferencesDataProvider;

  /**
   * Private, so create is the only route to an instance. The providers are stored as given with no
   * null check, so a null provider only surfaces as a NullPointerException once get is called.
   */
  private QuickStartRoutinesViewModel_Factory(Provider<RoutinesDataProvider> routinesDataProvider,
      Provider<CanStartMissionDataProvider> canStartMissionDataProvider,
      Provider<AssetStatusProvider> assetStatusProvider,
      Provider<NavigationActions> navigationProvider, Provider<MapDataProvider> mapDataProvider,
      Provider<AssetDataProvider> assetDataProvider, Provider<ScreenAnalytics> analyticsProvider,
      Provider<ArgsProvider> argsProvider,
      Provider<OnboardingsFlowHandle> onboardingsFlowHandleProvider,
      Provider<OnboardingInteractor> onboardingInteractorProvider,
      Provider<AssetHistoryDataRepository> historyRepositoryProvider,
      Provider<AvailablePreferencesDataProvider> availablePreferencesDataProvider) {
    this.routinesDataProvider = routinesDataProvider;
    this.canStartMissionDataProvider = canStartMissionDataProvider;
    this.assetStatusProvider = assetStatusProvider;
    this.navigationProvider = navigationProvider;
    this.mapDataProvider = mapDataProvider;
    this.assetDataProvider = assetDataProvider;
    this.analyticsProvider = analyticsProvider;
    this.argsProvider = argsProvider;
    this.onboardingsFlowHandleProvider = onboardingsFlowHandleProvider;
    this.onboardingInteractorProvider = onboardingInteractorProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.availablePreferencesDataProvider = availablePreferencesDataProvider;
  }

  /**
   * Calls get on all twelve providers in parameter order, left to right as Java evaluates
   * arguments, then appends the caller's handle as the last argument. An exception thrown by any
   * provider aborts the build before the view model constructor runs.
   */
  public QuickStartRoutinesViewModel get(SavedStateHandle handle) {
    return newInstance(routinesDataProvider.get(), canStartMissionDataProvider.get(), assetStatusProvider.get(), navigationProvider.get(), mapDataProvider.get(), assetDataProvider.get(), analyticsProvider.get(), argsProvider.get(), onboardingsFlowHandleProvider.get(), onboardingInteractorProvider.get(), historyRepositoryProvider.get(), availablePreferencesDataProvider.get(), handle);
  }

  /**
   * Static entry point for wiring this factory. It does not call the providers, so no dependency
   * is created until get runs.
   */
  public static QuickStartRoutinesViewModel_Factory create(
      Provider<RoutinesDataProvider> routinesDataProvider,
      Provider<CanStartMissionDataProvider> canStartMissionDataProvider,
      Provider<AssetStatusProvider> assetStatusProvider,
      Provider<NavigationActions> navigationProvider, Provider<MapDataProvider> mapDataProvider,
      Provider<AssetDataProvider> assetDataProvider, Provider<ScreenAnalytics> analyticsProvider,
      Provider<ArgsProvider> argsProvider,
      Provider<OnboardingsFlowHandle> onboardingsFlowHandleProvider,
      Provider<OnboardingInteractor> onboardingInteractorProvider,
      Provider<AssetHistoryDataRepository> historyRepositoryProvider,
      Provider<AvailablePreferencesDataProvider> availablePreferencesDataProvider) {
    return new QuickStartRoutinesViewModel_Factory(routinesDataProvider, canStartMissionDataProvider, assetStatusProvider, navigationProvider, mapDataProvider, assetDataProvider, analyticsProvider, argsProvider, onboardingsFlowHandleProvider, onboardingInteractorProvider, historyRepositoryProvider, availablePreferencesDataProvider);
  }

  /**
   * Builds the view model directly from values already resolved, bypassing the providers; the
   * handle is the thirteenth and final argument. Every parameter has a distinct type, so passing
   * arguments in the wrong order fails to compile instead of silently swapping dependencies.
   */
  public static QuickStartRoutinesViewModel newInstance(
      RoutinesDataProvider routinesDataProvider,
      CanStartMissionDataProvider canStartMissionDataProvider,
      AssetStatusProvider assetStatusProvider, NavigationActions navigationProvider,
      MapDataProvider mapDataProvider, AssetDataProvider assetDataProvider,
      ScreenAnalytics analyticsProvider, ArgsProvider argsProvider,
      OnboardingsFlowHandle onboardingsFlowHandleProvider,
      OnboardingInteractor onboardingInteractorProvider,
      AssetHistoryDataRepository historyRepositoryProvider,
      AvailablePreferencesDataProvider availablePreferencesDataProvider, SavedStateHandle handle) {
    return new QuickStartRoutinesViewModel(routinesDataProvider, canStartMissionDataProvider, assetStatusProvider, navigationProvider, mapDataProvider, assetDataProvider, analyticsProvider, argsProvider, onboardingsFlowHandleProvider, onboardingInteractorProvider, historyRepositoryProvider, availablePreferencesDataProvider, handle);
  }
}
