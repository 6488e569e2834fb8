/*
 * Produces RoutineSettingsProvider instances for Dagger from five dependencies: available
 * preferences, time estimates, asset data, asset state and the screen scope holder. create stores
 * the five providers. Each get call resolves all five in parameter order and passes them to a new
 * RoutineSettingsProvider, and newInstance does the same with already-resolved objects. Because
 * nothing is cached here, whether two routine settings providers share an AssetStateModel depends
 * on the scope of that type's binding.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.routinebuilder.TimeEstimatesInteractor;
import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoutineSettingsProvider_Factory implements Factory<RoutineSettingsProvider> {
  /**
   * Fields whose names lack the Provider suffix, such as this one, still hold Provider wrappers of
   * the named type.
   */
  private final Provider<AvailablePreferencesDataProvider> availablePreferencesDataProvider;

  private final Provider<TimeEstimatesInteractor> timeEstimatesInteractorProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<AssetStateModel> assetStateModelProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  /**
   * The private constructor stores the providers unchecked and does not call them, so no
   * dependency is built until get.
   */
  private RoutineSettingsProvider_Factory(
      Provider<AvailablePreferencesDataProvider> availablePreferencesDataProvider,
      Provider<TimeEstimatesInteractor> timeEstimatesInteractorProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.availablePreferencesDataProvider = availablePreferencesDataProvider;
    this.timeEstimatesInteractorProvider = timeEstimatesInteractorProvider;
    this.assetDataProvider = assetDataProvider;
    this.assetStateModelProvider = assetStateModelProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  /**
   * The order only has to match the constructor parameters: preferences, time estimates, asset
   * data, asset state, then scope holder.
   */
  @Override
  public RoutineSettingsProvider get() {
    return new RoutineSettingsProvider(
        availablePreferencesDataProvider.get(),
        timeEstimatesInteractorProvider.get(),
        assetDataProvider.get(),
        assetStateModelProvider.get(),
        scopeHolderProvider.get());
  }

  public static RoutineSettingsProvider_Factory create(
      Provider<AvailablePreferencesDataProvider> availablePreferencesDataProvider,
      Provider<TimeEstimatesInteractor> timeEstimatesInteractorProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new RoutineSettingsProvider_Factory(
        availablePreferencesDataProvider,
        timeEstimatesInteractorProvider,
        assetDataProvider,
        assetStateModelProvider,
        scopeHolderProvider);
  }

  /**
   * Builds a RoutineSettingsProvider directly from resolved dependencies, with no provider lookup.
   */
  public static RoutineSettingsProvider newInstance(
      AvailablePreferencesDataProvider availablePreferencesDataProvider,
      TimeEstimatesInteractor timeEstimatesInteractor,
      AssetDataProvider assetDataProvider,
      AssetStateModel assetStateModel,
      ScreenScopeHolder scopeHolder) {
    return new RoutineSettingsProvider(
        availablePreferencesDataProvider,
        timeEstimatesInteractor,
        assetDataProvider,
        assetStateModel,
        scopeHolder);
  }
}
