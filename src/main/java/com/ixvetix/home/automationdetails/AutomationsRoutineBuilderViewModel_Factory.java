/*
 * Builds AutomationsRoutineBuilderViewModel instances that combine seven injected dependencies
 * with a SavedStateHandle supplied by the caller. Because get takes that handle as an argument,
 * this class does not implement Factory; AutomationsRoutineBuilderViewModel_Factory_Impl wraps it
 * and supplies the handle. create stores the providers, and get later pulls one value from each
 * provider and calls newInstance.
 */
package com.ixvetix.home.automationdetails;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.datarepository.MissionRepository;
import com.ixvetix.home.datarepository.OnboardingInteractor;
import com.ixvetix.primemodels.dataproviders.AssetDataProvider;
import com.ixvetix.primemodels.dataproviders.AvailablePreferencesDataProvider;
import com.ixvetix.primemodels.dataproviders.MapDataProvider;
import com.ixvetix.primemodels.dataproviders.RoutineMapDataProvider;
import com.ixvetix.primemodels.dialogs.QuickRoutinesDialogFlow;

import dagger.internal.Provider;

public final class AutomationsRoutineBuilderViewModel_Factory {
  /**
   * Queried on every get call, so whether each view model shares this dependency depends on how
   * this provider is scoped.
   */
  private final Provider<OnboardingInteractor> onboardingInteractorProvider;

  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<RoutineMapDataProvider> routineMapDataProvider;

  private final Provider<AvailablePreferencesDataProvider> availablePreferencesDataProvider;

  private final Provider<QuickRoutinesDialogFlow> quickRoutinesDialogFlowProvider;

  /**
   * Private, so create is the only way to build this factory.
   */
  private AutomationsRoutineBuilderViewModel_Factory(
      Provider<OnboardingInteractor> onboardingInteractorProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<RoutineMapDataProvider> routineMapDataProvider,
      Provider<AvailablePreferencesDataProvider> availablePreferencesDataProvider,
      Provider<QuickRoutinesDialogFlow> quickRoutinesDialogFlowProvider) {
    this.onboardingInteractorProvider = onboardingInteractorProvider;
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.assetDataProvider = assetDataProvider;
    this.mapDataProvider = mapDataProvider;
    this.routineMapDataProvider = routineMapDataProvider;
    this.availablePreferencesDataProvider = availablePreferencesDataProvider;
    this.quickRoutinesDialogFlowProvider = quickRoutinesDialogFlowProvider;
  }

  public AutomationsRoutineBuilderViewModel get(SavedStateHandle handle) {
    // Each call asks all seven providers for values; the handle is passed third, matching the
    // constructor's parameter order, and reordering it would hand the wrong argument to a
    // parameter.
    return newInstance(onboardingInteractorProvider.get(), missionRepositoryProvider.get(), handle, assetDataProvider.get(), mapDataProvider.get(), routineMapDataProvider.get(), availablePreferencesDataProvider.get(), quickRoutinesDialogFlowProvider.get());
  }

  public static AutomationsRoutineBuilderViewModel_Factory create(
      Provider<OnboardingInteractor> onboardingInteractorProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<RoutineMapDataProvider> routineMapDataProvider,
      Provider<AvailablePreferencesDataProvider> availablePreferencesDataProvider,
      Provider<QuickRoutinesDialogFlow> quickRoutinesDialogFlowProvider) {
    // Returns a new factory on every call; unlike the no-argument factories, no shared instance is
    // cached.
    return new AutomationsRoutineBuilderViewModel_Factory(onboardingInteractorProvider, missionRepositoryProvider, assetDataProvider, mapDataProvider, routineMapDataProvider, availablePreferencesDataProvider, quickRoutinesDialogFlowProvider);
  }

  /**
   * Constructs the view model directly from the given values without using any provider; this is
   * the single place where the argument order is fixed.
   */
  public static AutomationsRoutineBuilderViewModel newInstance(
      OnboardingInteractor onboardingInteractor, MissionRepository missionRepository,
      SavedStateHandle savedStateHandle, AssetDataProvider assetDataProvider,
      MapDataProvider mapDataProvider, RoutineMapDataProvider routineMapDataProvider,
      AvailablePreferencesDataProvider availablePreferencesDataProvider,
      QuickRoutinesDialogFlow quickRoutinesDialogFlow) {
    return new AutomationsRoutineBuilderViewModel(onboardingInteractor, missionRepository, savedStateHandle, assetDataProvider, mapDataProvider, routineMapDataProvider, availablePreferencesDataProvider, quickRoutinesDialogFlow);
  }
}
