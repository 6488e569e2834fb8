/*
 * Builds RoutineBuilderViewModel instances by combining eight injected dependencies with a
 * SavedStateHandle that is known only when a view model is created. create() stores Providers
 * rather than resolved values, and get() resolves each one on every call, so whether two view
 * models share a dependency depends on how its Provider is scoped. All construction goes through
 * newInstance(), which get() calls. Because get() takes a SavedStateHandle, it is not a
 * no-argument factory, and callers reach it through RoutineBuilderViewModel_Factory_Impl.
 */
package com.ixvetix.home.routinebuilder;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.datarepository.FavoritesApiRepository;
import com.ixvetix.home.datarepository.ScheduleRepository;
import com.ixvetix.primemodels.common.args.ArgsProvider;
import com.ixvetix.primemodels.dataproviders.AssetDataProvider;
import com.ixvetix.primemodels.dataproviders.AvailablePreferencesDataProvider;
import com.ixvetix.primemodels.dataproviders.FavoritesDataProvider;
import com.ixvetix.primemodels.dataproviders.RoutineSettingsProvider;
import com.ixvetix.primemodels.dialogs.QuickRoutinesDialogFlow;

import dagger.internal.Provider;

public final class RoutineBuilderViewModel_Factory {
  /**
   * Each field holds a Provider rather than an instance, so no dependency is resolved until get()
   * runs.
   */
  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<AvailablePreferencesDataProvider> availablePreferencesDataProvider;

  private final Provider<RoutineSettingsProvider> routineSettingsProvider;

  /**
   * Despite its name, this supplies a FavoritesApiRepository, and the same name is reused for the
   * resolved repository in newInstance().
   */
  private final Provider<FavoritesApiRepository> favoritesAPIProvider;

  private final Provider<ArgsProvider> argsProvider;

  private final Provider<FavoritesDataProvider> favoritesDataProvider;

  private final Provider<QuickRoutinesDialogFlow> quickRoutinesDialogFlowProvider;

  /**
   * Private so that instances come only from create(). It only stores the providers and calls none
   * of them.
   */
  private RoutineBuilderViewModel_Factory(Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<AvailablePreferencesDataProvider> availablePreferencesDataProvider,
      Provider<RoutineSettingsProvider> routineSettingsProvider,
      Provider<FavoritesApiRepository> favoritesAPIProvider, Provider<ArgsProvider> argsProvider,
      Provider<FavoritesDataProvider> favoritesDataProvider,
      Provider<QuickRoutinesDialogFlow> quickRoutinesDialogFlowProvider) {
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.assetDataProvider = assetDataProvider;
    this.availablePreferencesDataProvider = availablePreferencesDataProvider;
    this.routineSettingsProvider = routineSettingsProvider;
    this.favoritesAPIProvider = favoritesAPIProvider;
    this.argsProvider = argsProvider;
    this.favoritesDataProvider = favoritesDataProvider;
    this.quickRoutinesDialogFlowProvider = quickRoutinesDialogFlowProvider;
  }

  /**
   * Calls each provider once in field order, then passes the results to newInstance() with the
   * caller's handle as the last argument. Two calls produce two view models, and they share a
   * dependency only if its Provider returns the same object.
   */
  public RoutineBuilderViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(scheduleRepositoryProvider.get(), assetDataProvider.get(), availablePreferencesDataProvider.get(), routineSettingsProvider.get(), favoritesAPIProvider.get(), argsProvider.get(), favoritesDataProvider.get(), quickRoutinesDialogFlowProvider.get(), savedStateHandle);
  }

  /**
   * Returns a new factory on each call, unlike the holder-cached presenter binding factory.
   */
  public static RoutineBuilderViewModel_Factory create(
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<AvailablePreferencesDataProvider> availablePreferencesDataProvider,
      Provider<RoutineSettingsProvider> routineSettingsProvider,
      Provider<FavoritesApiRepository> favoritesAPIProvider, Provider<ArgsProvider> argsProvider,
      Provider<FavoritesDataProvider> favoritesDataProvider,
      Provider<QuickRoutinesDialogFlow> quickRoutinesDialogFlowProvider) {
    return new RoutineBuilderViewModel_Factory(scheduleRepositoryProvider, assetDataProvider, availablePreferencesDataProvider, routineSettingsProvider, favoritesAPIProvider, argsProvider, favoritesDataProvider, quickRoutinesDialogFlowProvider);
  }

  /**
   * Takes already-resolved values, so a caller with ready instances can build the view model
   * without any Providers. Parameter order must match the RoutineBuilderViewModel constructor.
   */
  public static RoutineBuilderViewModel newInstance(ScheduleRepository scheduleRepository,
      AssetDataProvider assetDataProvider,
      AvailablePreferencesDataProvider availablePreferencesDataProvider,
      RoutineSettingsProvider routineSettingsProvider,
      FavoritesApiRepository favoritesAPIProvider, ArgsProvider argsProvider,
      FavoritesDataProvider favoritesDataProvider,
      QuickRoutinesDialogFlow quickRoutinesDialogFlow, SavedStateHandle savedStateHandle) {
    return new RoutineBuilderViewModel(scheduleRepository, assetDataProvider, availablePreferencesDataProvider, routineSettingsProvider, favoritesAPIProvider, argsProvider, favoritesDataProvider, quickRoutinesDialogFlow, savedStateHandle);
  }
}
