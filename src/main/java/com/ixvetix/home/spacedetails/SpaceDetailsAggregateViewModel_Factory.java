/*
 * Builds SpaceDetailsAggregateViewModel from twenty-five stored providers plus a SavedStateHandle
 * that the caller passes in. create() only keeps the providers and resolves nothing. On each call,
 * get() reads every provider once, in field order, and passes all twenty-five values and then the
 * handle to newInstance(), which calls the constructor. The class implements no factory interface,
 * so callers reach it through its own get(SavedStateHandle). Each of the field list, the private
 * constructor, create(), get() and newInstance() repeats the same order, so a change to the
 * dependencies must touch all five.
 */
package com.ixvetix.home.spacedetails;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.datarepository.ApplicationRepository;
import com.ixvetix.home.datarepository.AssetHistoryDataRepository;
import com.ixvetix.home.datarepository.MissionRepository;
import com.ixvetix.home.datarepository.OnboardingInteractor;
import com.ixvetix.home.datarepository.P2MapRepositoryCached;
import com.ixvetix.home.navigation.NavigationActions;
import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.home.util.RobotImageProviding;
import com.ixvetix.primemodels.dataproviders.AssetDataProvider;
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider;
import com.ixvetix.primemodels.dataproviders.AvailablePreferencesDataProvider;
import com.ixvetix.primemodels.dataproviders.CanStartMissionDataProvider;
import com.ixvetix.primemodels.dataproviders.IsMidjobProvider;
import com.ixvetix.primemodels.dataproviders.MapDataProvider;
import com.ixvetix.primemodels.dataproviders.MapSettingsDataProvider;
import com.ixvetix.primemodels.dataproviders.MissionCompletionTracker;
import com.ixvetix.primemodels.dataproviders.MissionStatusDataProvider;
import com.ixvetix.primemodels.dataproviders.RegionsDirtyStateProvider;
import com.ixvetix.primemodels.dataproviders.RoutineMapDataProvider;
import com.ixvetix.primemodels.dataproviders.RoutineSettingsProvider;
import com.ixvetix.primemodels.dataproviders.RoutinesDataProvider;
import com.ixvetix.primemodels.dataproviders.ScheduleDataProvider;
import com.ixvetix.primemodels.dialogs.QuickRoutinesDialogFlow;
import com.ixvetix.primemodels.onboardingsflow.OnboardingsFlowHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SpaceDetailsAggregateViewModel_Factory {
  // Read first in get(), so its value becomes the first constructor argument.
  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<OnboardingInteractor> onboardingInteractorProvider;

  // This field is the Provider wrapper, although its name matches the wrapped type; its get()
  // yields the CanStartMissionDataProvider, passed third.
  private final Provider<CanStartMissionDataProvider> canStartMissionDataProvider;

  private final Provider<IsMidjobProvider> isMidjobProvider;

  // Like the other fields named after a data-provider type, this holds a Provider of that type;
  // its get() result is passed fifth.
  private final Provider<AssetStatusProvider> assetStatusProvider;

  // Its get() yields a MissionStatusDataProvider, which newInstance() receives as
  // missionStatusProvider in position six.
  private final Provider<MissionStatusDataProvider> missionStatusProvider;

  // Its value is passed seventh, as missionCompletionTracker.
  private final Provider<MissionCompletionTracker> missionCompletionTrackerProvider;

  private final Provider<NavigationActions> navigationActionsProvider;

  // Its value is passed ninth, directly before the history repository.
  private final Provider<ApplicationRepository> applicationRepositoryProvider;

  // Its get() yields an AssetHistoryDataRepository, passed tenth as historyRepository.
  private final Provider<AssetHistoryDataRepository> historyRepositoryProvider;

  // Any CoroutineDispatcher bound for this slot is passed as is, as the eleventh argument.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<AssetStateModel> assetStateModelProvider;

  // Holds the Provider of MapDataProvider; its result is passed thirteenth.
  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  // Its value is passed fifteenth, as robotImageProviding.
  private final Provider<RobotImageProviding> robotImageProvidingProvider;

  private final Provider<RoutineMapDataProvider> routineMapDataProvider;

  private final Provider<ScheduleDataProvider> scheduleDataProvider;

  private final Provider<RegionsDirtyStateProvider> regionsDirtyStateProvider;

  private final Provider<RoutinesDataProvider> routinesDataProvider;

  // Its value is passed twentieth, as onboardingsFlowHandle.
  private final Provider<OnboardingsFlowHandle> onboardingsFlowHandleProvider;

  private final Provider<MapSettingsDataProvider> mapSettingsDataProvider;

  private final Provider<AvailablePreferencesDataProvider> availablePreferencesDataProvider;

  // Its get() yields a P2MapRepositoryCached, passed twenty-third as mapsRepository.
  private final Provider<P2MapRepositoryCached> mapsRepositoryProvider;

  private final Provider<RoutineSettingsProvider> routineSettingsProvider;

  // The last provider; its value directly precedes the SavedStateHandle, which is argument
  // twenty-six.
  private final Provider<QuickRoutinesDialogFlow> quickRoutinesDialogFlowProvider;

  // Private, so only create() builds this factory, passing the providers in the same order as they
  // are declared.
  private SpaceDetailsAggregateViewModel_Factory(
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<OnboardingInteractor> onboardingInteractorProvider,
      Provider<CanStartMissionDataProvider> canStartMissionDataProvider,
      Provider<IsMidjobProvider> isMidjobProvider,
      Provider<AssetStatusProvider> assetStatusProvider,
      Provider<MissionStatusDataProvider> missionStatusProvider,
      Provider<MissionCompletionTracker> missionCompletionTrackerProvider,
      Provider<NavigationActions> navigationActionsProvider,
      Provider<ApplicationRepository> applicationRepositoryProvider,
      Provider<AssetHistoryDataRepository> historyRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<MapDataProvider> mapDataProvider, Provider<AssetDataProvider> assetDataProvider,
      Provider<RobotImageProviding> robotImageProvidingProvider,
      Provider<RoutineMapDataProvider> routineMapDataProvider,
      Provider<ScheduleDataProvider> scheduleDataProvider,
      Provider<RegionsDirtyStateProvider> regionsDirtyStateProvider,
      Provider<RoutinesDataProvider> routinesDataProvider,
      Provider<OnboardingsFlowHandle> onboardingsFlowHandleProvider,
      Provider<MapSettingsDataProvider> mapSettingsDataProvider,
      Provider<AvailablePreferencesDataProvider> availablePreferencesDataProvider,
      Provider<P2MapRepositoryCached> mapsRepositoryProvider,
      Provider<RoutineSettingsProvider> routineSettingsProvider,
      Provider<QuickRoutinesDialogFlow> quickRoutinesDialogFlowProvider) {
    // These are plain assignments with no null check. A null provider fails with a
    // NullPointerException only when get() calls it.
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.onboardingInteractorProvider = onboardingInteractorProvider;
    this.canStartMissionDataProvider = canStartMissionDataProvider;
    this.isMidjobProvider = isMidjobProvider;
    this.assetStatusProvider = assetStatusProvider;
    this.missionStatusProvider = missionStatusProvider;
    this.missionCompletionTrackerProvider = missionCompletionTrackerProvider;
    this.navigationActionsProvider = navigationActionsProvider;
    this.applicationRepositoryProvider = applicationRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.assetStateModelProvider = assetStateModelProvider;
    this.mapDataProvider = mapDataProvider;
    this.assetDataProvider = assetDataProvider;
    this.robotImageProvidingProvider = robotImageProvidingProvider;
    this.routineMapDataProvider = routineMapDataProvider;
    this.scheduleDataProvider = scheduleDataProvider;
    this.regionsDirtyStateProvider = regionsDirtyStateProvider;
    this.routinesDataProvider = routinesDataProvider;
    this.onboardingsFlowHandleProvider = onboardingsFlowHandleProvider;
    this.mapSettingsDataProvider = mapSettingsDataProvider;
    this.availablePreferencesDataProvider = availablePreferencesDataProvider;
    this.mapsRepositoryProvider = mapsRepositoryProvider;
    this.routineSettingsProvider = routineSettingsProvider;
    this.quickRoutinesDialogFlowProvider = quickRoutinesDialogFlowProvider;
  }

  // Every call reads all twenty-five providers again and always builds a new view model. Two calls
  // may share or differ in dependency objects, depending on how each provider is bound.
  public SpaceDetailsAggregateViewModel get(SavedStateHandle savedStateHandle) {
    // Values are read left to right in field order. For example, dispatcherProvider.get() runs
    // eleventh and lands in newInstance's dispatcher parameter. The handle from the caller is
    // added last, as the twenty-sixth argument.
    return newInstance(missionRepositoryProvider.get(), onboardingInteractorProvider.get(), canStartMissionDataProvider.get(), isMidjobProvider.get(), assetStatusProvider.get(), missionStatusProvider.get(), missionCompletionTrackerProvider.get(), navigationActionsProvider.get(), applicationRepositoryProvider.get(), historyRepositoryProvider.get(), dispatcherProvider.get(), assetStateModelProvider.get(), mapDataProvider.get(), assetDataProvider.get(), robotImageProvidingProvider.get(), routineMapDataProvider.get(), scheduleDataProvider.get(), regionsDirtyStateProvider.get(), routinesDataProvider.get(), onboardingsFlowHandleProvider.get(), mapSettingsDataProvider.get(), availablePreferencesDataProvider.get(), mapsRepositoryProvider.get(), routineSettingsProvider.get(), quickRoutinesDialogFlowProvider.get(), savedStateHandle);
  }

  // Static entry point that only stores references. No dependency is created until get() is
  // called.
  public static SpaceDetailsAggregateViewModel_Factory create(
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<OnboardingInteractor> onboardingInteractorProvider,
      Provider<CanStartMissionDataProvider> canStartMissionDataProvider,
      Provider<IsMidjobProvider> isMidjobProvider,
      Provider<AssetStatusProvider> assetStatusProvider,
      Provider<MissionStatusDataProvider> missionStatusProvider,
      Provider<MissionCompletionTracker> missionCompletionTrackerProvider,
      Provider<NavigationActions> navigationActionsProvider,
      Provider<ApplicationRepository> applicationRepositoryProvider,
      Provider<AssetHistoryDataRepository> historyRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<MapDataProvider> mapDataProvider, Provider<AssetDataProvider> assetDataProvider,
      Provider<RobotImageProviding> robotImageProvidingProvider,
      Provider<RoutineMapDataProvider> routineMapDataProvider,
      Provider<ScheduleDataProvider> scheduleDataProvider,
      Provider<RegionsDirtyStateProvider> regionsDirtyStateProvider,
      Provider<RoutinesDataProvider> routinesDataProvider,
      Provider<OnboardingsFlowHandle> onboardingsFlowHandleProvider,
      Provider<MapSettingsDataProvider> mapSettingsDataProvider,
      Provider<AvailablePreferencesDataProvider> availablePreferencesDataProvider,
      Provider<P2MapRepositoryCached> mapsRepositoryProvider,
      Provider<RoutineSettingsProvider> routineSettingsProvider,
      Provider<QuickRoutinesDialogFlow> quickRoutinesDialogFlowProvider) {
    // Passes the parameters through unchanged and in the same order as the private constructor
    // expects them.
    return new SpaceDetailsAggregateViewModel_Factory(missionRepositoryProvider, onboardingInteractorProvider, canStartMissionDataProvider, isMidjobProvider, assetStatusProvider, missionStatusProvider, missionCompletionTrackerProvider, navigationActionsProvider, applicationRepositoryProvider, historyRepositoryProvider, dispatcherProvider, assetStateModelProvider, mapDataProvider, assetDataProvider, robotImageProvidingProvider, routineMapDataProvider, scheduleDataProvider, regionsDirtyStateProvider, routinesDataProvider, onboardingsFlowHandleProvider, mapSettingsDataProvider, availablePreferencesDataProvider, mapsRepositoryProvider, routineSettingsProvider, quickRoutinesDialogFlowProvider);
  }

  // Takes values that are already resolved instead of providers, so a view model can be built from
  // plain objects without going through any provider.
  public static SpaceDetailsAggregateViewModel newInstance(MissionRepository missionRepository,
      OnboardingInteractor onboardingInteractor,
      CanStartMissionDataProvider canStartMissionDataProvider, IsMidjobProvider isMidjobProvider,
      AssetStatusProvider assetStatusProvider, MissionStatusDataProvider missionStatusProvider,
      MissionCompletionTracker missionCompletionTracker, NavigationActions navigationActions,
      ApplicationRepository applicationRepository, AssetHistoryDataRepository historyRepository,
      CoroutineDispatcher dispatcher, AssetStateModel assetStateModel,
      MapDataProvider mapDataProvider, AssetDataProvider assetDataProvider,
      RobotImageProviding robotImageProviding, RoutineMapDataProvider routineMapDataProvider,
      ScheduleDataProvider scheduleDataProvider,
      RegionsDirtyStateProvider regionsDirtyStateProvider,
      RoutinesDataProvider routinesDataProvider, OnboardingsFlowHandle onboardingsFlowHandle,
      MapSettingsDataProvider mapSettingsDataProvider,
      AvailablePreferencesDataProvider availablePreferencesDataProvider,
      P2MapRepositoryCached mapsRepository, RoutineSettingsProvider routineSettingsProvider,
      QuickRoutinesDialogFlow quickRoutinesDialogFlow, SavedStateHandle savedStateHandle) {
    // The parameter order must mirror the SpaceDetailsAggregateViewModel constructor. Adding a
    // dependency means updating the fields, the constructor, create(), get() and this call
    // together.
    return new SpaceDetailsAggregateViewModel(missionRepository, onboardingInteractor, canStartMissionDataProvider, isMidjobProvider, assetStatusProvider, missionStatusProvider, missionCompletionTracker, navigationActions, applicationRepository, historyRepository, dispatcher, assetStateModel, mapDataProvider, assetDataProvider, robotImageProviding, routineMapDataProvider, scheduleDataProvider, regionsDirtyStateProvider, routinesDataProvider, onboardingsFlowHandle, mapSettingsDataProvider, availablePreferencesDataProvider, mapsRepository, routineSettingsProvider, quickRoutinesDialogFlow, savedStateHandle);
  }
}
