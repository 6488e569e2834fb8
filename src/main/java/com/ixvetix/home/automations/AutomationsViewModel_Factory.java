/*
 * Builds an AutomationsViewModel from six injected dependencies plus a SavedStateHandle that the
 * caller supplies at creation time. create keeps the providers. get(SavedStateHandle) resolves
 * them in a fixed order and passes them, with the handle last, to newInstance, which calls the
 * constructor. AutomationsViewModel_Factory_Impl wraps this class so that callers only have to
 * supply the handle.
 */
package com.ixvetix.home.automations;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.datarepository.MapSettingsRepository;
import com.ixvetix.home.datarepository.MissionRepository;
import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.primemodels.dataproviders.SpacesDataProvider;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * This class does not implement the no-argument Factory interface, because its get needs a
 * SavedStateHandle that is only known when the view model is created.
 */
public final class AutomationsViewModel_Factory {
  private final Provider<AutomationsAggregateModel> automationsAggregateModelProvider;

  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<AssetStateModel> assetStateModelProvider;

  private final Provider<CoroutineDispatcher> repositoryDispatcherProvider;

  private final Provider<MapSettingsRepository> mapSettingsRepositoryProvider;

  private final Provider<SpacesDataProvider> spacesDataProvider;

  private AutomationsViewModel_Factory(
      Provider<AutomationsAggregateModel> automationsAggregateModelProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<CoroutineDispatcher> repositoryDispatcherProvider,
      Provider<MapSettingsRepository> mapSettingsRepositoryProvider,
      Provider<SpacesDataProvider> spacesDataProvider) {
    this.automationsAggregateModelProvider = automationsAggregateModelProvider;
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.assetStateModelProvider = assetStateModelProvider;
    this.repositoryDispatcherProvider = repositoryDispatcherProvider;
    this.mapSettingsRepositoryProvider = mapSettingsRepositoryProvider;
    this.spacesDataProvider = spacesDataProvider;
  }

  /**
   * Each call resolves all six providers again and pairs them with the given handle. Two calls
   * therefore build two view models that share only what the providers themselves share.
   */
  public AutomationsViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(automationsAggregateModelProvider.get(), missionRepositoryProvider.get(), assetStateModelProvider.get(), repositoryDispatcherProvider.get(), mapSettingsRepositoryProvider.get(), spacesDataProvider.get(), savedStateHandle);
  }

  /**
   * Stores the providers without calling them, so no dependency is created until get runs.
   */
  public static AutomationsViewModel_Factory create(
      Provider<AutomationsAggregateModel> automationsAggregateModelProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<CoroutineDispatcher> repositoryDispatcherProvider,
      Provider<MapSettingsRepository> mapSettingsRepositoryProvider,
      Provider<SpacesDataProvider> spacesDataProvider) {
    return new AutomationsViewModel_Factory(automationsAggregateModelProvider, missionRepositoryProvider, assetStateModelProvider, repositoryDispatcherProvider, mapSettingsRepositoryProvider, spacesDataProvider);
  }

  /**
   * The parameter order here is the constructor's order; any change to the AutomationsViewModel
   * constructor has to be mirrored in this method and in get.
   */
  public static AutomationsViewModel newInstance(
      AutomationsAggregateModel automationsAggregateModel, MissionRepository missionRepository,
      AssetStateModel assetStateModel, CoroutineDispatcher repositoryDispatcher,
      MapSettingsRepository mapSettingsRepository, SpacesDataProvider spacesDataProvider,
      SavedStateHandle savedStateHandle) {
    return new AutomationsViewModel(automationsAggregateModel, missionRepository, assetStateModel, repositoryDispatcher, mapSettingsRepository, spacesDataProvider, savedStateHandle);
  }
}
