/*
 * Creates ScheduleDataProvider objects for Dagger from a schedules interactor, the map data
 * provider, the asset data provider and the screen scope holder. create keeps the four providers.
 * get resolves each one per call and builds a new instance, and newInstance builds one from
 * objects the caller has already resolved.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.screens.util.SchedulesInteractor;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScheduleDataProvider_Factory implements Factory<ScheduleDataProvider> {
  private final Provider<SchedulesInteractor> scheduleInteractorProvider;

  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  /**
   * The constructor is private, so create is the only way to obtain a factory, and the providers
   * are kept exactly as given.
   */
  private ScheduleDataProvider_Factory(
      Provider<SchedulesInteractor> scheduleInteractorProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.scheduleInteractorProvider = scheduleInteractorProvider;
    this.mapDataProvider = mapDataProvider;
    this.assetDataProvider = assetDataProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  /**
   * Each call makes four provider lookups in argument order followed by one constructor call, and
   * this factory never reuses the result.
   */
  @Override
  public ScheduleDataProvider get() {
    return new ScheduleDataProvider(
        scheduleInteractorProvider.get(),
        mapDataProvider.get(),
        assetDataProvider.get(),
        scopeHolderProvider.get());
  }

  public static ScheduleDataProvider_Factory create(
      Provider<SchedulesInteractor> scheduleInteractorProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new ScheduleDataProvider_Factory(
        scheduleInteractorProvider, mapDataProvider, assetDataProvider, scopeHolderProvider);
  }

  /**
   * Performs the same construction as get, but from resolved arguments, so no provider is
   * consulted.
   */
  public static ScheduleDataProvider newInstance(
      SchedulesInteractor scheduleInteractor,
      MapDataProvider mapDataProvider,
      AssetDataProvider assetDataProvider,
      ScreenScopeHolder scopeHolder) {
    return new ScheduleDataProvider(
        scheduleInteractor, mapDataProvider, assetDataProvider, scopeHolder);
  }
}
