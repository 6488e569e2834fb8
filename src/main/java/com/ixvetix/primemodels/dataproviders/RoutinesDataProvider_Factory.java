/*
 * Assembles RoutinesDataProvider instances for Dagger from nine dependencies: a routines
 * interactor, the screen scope holder and seven other providers from this package. create stores
 * the nine providers in final fields without resolving them. Each get call resolves all nine in
 * constructor order and passes the results to a fresh RoutinesDataProvider. newInstance performs
 * the same construction from already-resolved objects and never touches a provider. Because the
 * factory caches nothing, whether nested providers such as MapDataProvider are shared between
 * instances is governed by their own bindings.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.spacedetails.RoutinesInteractor;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoutinesDataProvider_Factory implements Factory<RoutinesDataProvider> {
  private final Provider<RoutinesInteractor> routinesInteractorProvider;

  /**
   * Holds a Provider of FavoritesDataProvider; the name drops the usual Provider suffix, but the
   * field is still a wrapper.
   */
  private final Provider<FavoritesDataProvider> favoritesDataProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<RegionsDirtyStateProvider> regionsDirtyStateProvider;

  private final Provider<RoutineMapDataProvider> routineMapDataProvider;

  /**
   * Although named robotStatusProvider, this field is typed Provider<AssetStatusProvider> and
   * feeds the sixth constructor argument.
   */
  private final Provider<AssetStatusProvider> robotStatusProvider;

  /**
   * MapDataProvider is requested here directly and is also a dependency of the
   * RegionsDirtyStateProvider and RoutineMapDataProvider factories, so one RoutinesDataProvider
   * can receive it along three paths.
   */
  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<CanStartMissionDataProvider> canStartMissionDataProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  /**
   * The constructor stores the providers only and resolves none of them, so building the factory
   * stays cheap even with nine dependencies.
   */
  private RoutinesDataProvider_Factory(
      Provider<RoutinesInteractor> routinesInteractorProvider,
      Provider<FavoritesDataProvider> favoritesDataProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<RegionsDirtyStateProvider> regionsDirtyStateProvider,
      Provider<RoutineMapDataProvider> routineMapDataProvider,
      Provider<AssetStatusProvider> robotStatusProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<CanStartMissionDataProvider> canStartMissionDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.routinesInteractorProvider = routinesInteractorProvider;
    this.favoritesDataProvider = favoritesDataProvider;
    this.assetDataProvider = assetDataProvider;
    this.regionsDirtyStateProvider = regionsDirtyStateProvider;
    this.routineMapDataProvider = routineMapDataProvider;
    this.robotStatusProvider = robotStatusProvider;
    this.mapDataProvider = mapDataProvider;
    this.canStartMissionDataProvider = canStartMissionDataProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  /**
   * Resolves the routines interactor first and the scope holder last; if any provider throws, the
   * later ones are not called and the exception reaches the caller.
   */
  @Override
  public RoutinesDataProvider get() {
    return new RoutinesDataProvider(
        routinesInteractorProvider.get(),
        favoritesDataProvider.get(),
        assetDataProvider.get(),
        regionsDirtyStateProvider.get(),
        routineMapDataProvider.get(),
        robotStatusProvider.get(),
        mapDataProvider.get(),
        canStartMissionDataProvider.get(),
        scopeHolderProvider.get());
  }

  public static RoutinesDataProvider_Factory create(
      Provider<RoutinesInteractor> routinesInteractorProvider,
      Provider<FavoritesDataProvider> favoritesDataProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<RegionsDirtyStateProvider> regionsDirtyStateProvider,
      Provider<RoutineMapDataProvider> routineMapDataProvider,
      Provider<AssetStatusProvider> robotStatusProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<CanStartMissionDataProvider> canStartMissionDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new RoutinesDataProvider_Factory(
        routinesInteractorProvider,
        favoritesDataProvider,
        assetDataProvider,
        regionsDirtyStateProvider,
        routineMapDataProvider,
        robotStatusProvider,
        mapDataProvider,
        canStartMissionDataProvider,
        scopeHolderProvider);
  }

  public static RoutinesDataProvider newInstance(
      RoutinesInteractor routinesInteractor,
      FavoritesDataProvider favoritesDataProvider,
      AssetDataProvider assetDataProvider,
      RegionsDirtyStateProvider regionsDirtyStateProvider,
      RoutineMapDataProvider routineMapDataProvider,
      AssetStatusProvider robotStatusProvider,
      MapDataProvider mapDataProvider,
      CanStartMissionDataProvider canStartMissionDataProvider,
      ScreenScopeHolder scopeHolder) {
    return new RoutinesDataProvider(
        routinesInteractor,
        favoritesDataProvider,
        assetDataProvider,
        regionsDirtyStateProvider,
        routineMapDataProvider,
        robotStatusProvider,
        mapDataProvider,
        canStartMissionDataProvider,
        scopeHolder);
  }
}
