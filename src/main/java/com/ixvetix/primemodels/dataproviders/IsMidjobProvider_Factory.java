/*
 * Supplies IsMidjobProvider instances through Dagger, wiring in timeline, asset status, mission
 * status and map data providers plus a screen scope holder. create only stores the five providers.
 * get resolves them and passes the results to newInstance, which is the one place in this class
 * that calls the constructor.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IsMidjobProvider_Factory implements Factory<IsMidjobProvider> {
  private final Provider<TimelineDataProvider> timelineProvider;

  private final Provider<AssetStatusProvider> assetStatusProvider;

  private final Provider<MissionStatusDataProvider> missionStatusProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private final Provider<MapDataProvider> mapDataProvider;

  /**
   * Private so that instances come from create. The providers are stored as given with no null
   * check, so a null provider only fails with a NullPointerException once get reaches it.
   */
  private IsMidjobProvider_Factory(
      Provider<TimelineDataProvider> timelineProvider,
      Provider<AssetStatusProvider> assetStatusProvider,
      Provider<MissionStatusDataProvider> missionStatusProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider,
      Provider<MapDataProvider> mapDataProvider) {
    this.timelineProvider = timelineProvider;
    this.assetStatusProvider = assetStatusProvider;
    this.missionStatusProvider = missionStatusProvider;
    this.scopeHolderProvider = scopeHolderProvider;
    this.mapDataProvider = mapDataProvider;
  }

  /**
   * Resolves the five providers in the order timeline, asset status, mission status, scope holder,
   * map, which matches the constructor. Each call returns a fresh IsMidjobProvider.
   */
  @Override
  public IsMidjobProvider get() {
    return newInstance(
        timelineProvider.get(),
        assetStatusProvider.get(),
        missionStatusProvider.get(),
        scopeHolderProvider.get(),
        mapDataProvider.get());
  }

  public static IsMidjobProvider_Factory create(
      Provider<TimelineDataProvider> timelineProvider,
      Provider<AssetStatusProvider> assetStatusProvider,
      Provider<MissionStatusDataProvider> missionStatusProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider,
      Provider<MapDataProvider> mapDataProvider) {
    return new IsMidjobProvider_Factory(
        timelineProvider,
        assetStatusProvider,
        missionStatusProvider,
        scopeHolderProvider,
        mapDataProvider);
  }

  /**
   * Takes already built dependencies, so callers holding concrete instances can skip the providers
   * entirely.
   */
  public static IsMidjobProvider newInstance(
      TimelineDataProvider timelineProvider,
      AssetStatusProvider assetStatusProvider,
      MissionStatusDataProvider missionStatusProvider,
      ScreenScopeHolder scopeHolder,
      MapDataProvider mapDataProvider) {
    return new IsMidjobProvider(
        timelineProvider,
        assetStatusProvider,
        missionStatusProvider,
        scopeHolder,
        mapDataProvider);
  }
}
