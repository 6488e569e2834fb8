/*
 * Builds MidjobDataProvider objects for Dagger from eight dependencies: map, asset, mission
 * status, asset status, timeline, live maps and map edit capability providers plus a screen scope
 * holder. It pulls together values that other factories in this package create, such as
 * MapDataProvider and MissionStatusDataProvider. create only stores the providers. get resolves
 * all eight, and newInstance calls the constructor with them in a fixed order.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MidjobDataProvider_Factory implements Factory<MidjobDataProvider> {
  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<MissionStatusDataProvider> missionStatusDataProvider;

  private final Provider<AssetStatusProvider> assetStatusProvider;

  private final Provider<TimelineDataProvider> timelineDataProvider;

  /**
   * Named mapsRepositoryProvider yet typed Provider<LiveMapsProvider>. The same name is reused for
   * the plain LiveMapsProvider parameter of newInstance, and its value fills the sixth constructor
   * slot.
   */
  private final Provider<LiveMapsProvider> mapsRepositoryProvider;

  private final Provider<MapEditCapabilitiesProvider> mapEditCapabilitiesProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  /**
   * Private so that instances come only from create. The eight providers are kept as given and
   * none of them is called yet, so building the factory does no work until get runs.
   */
  private MidjobDataProvider_Factory(
      Provider<MapDataProvider> mapDataProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<MissionStatusDataProvider> missionStatusDataProvider,
      Provider<AssetStatusProvider> assetStatusProvider,
      Provider<TimelineDataProvider> timelineDataProvider,
      Provider<LiveMapsProvider> mapsRepositoryProvider,
      Provider<MapEditCapabilitiesProvider> mapEditCapabilitiesProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.mapDataProvider = mapDataProvider;
    this.assetDataProvider = assetDataProvider;
    this.missionStatusDataProvider = missionStatusDataProvider;
    this.assetStatusProvider = assetStatusProvider;
    this.timelineDataProvider = timelineDataProvider;
    this.mapsRepositoryProvider = mapsRepositoryProvider;
    this.mapEditCapabilitiesProvider = mapEditCapabilitiesProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  /**
   * Each call resolves every provider once, in the order listed, and constructs a new
   * MidjobDataProvider. If any provider throws, the exception propagates and no object is built.
   */
  @Override
  public MidjobDataProvider get() {
    return newInstance(
        mapDataProvider.get(),
        assetDataProvider.get(),
        missionStatusDataProvider.get(),
        assetStatusProvider.get(),
        timelineDataProvider.get(),
        mapsRepositoryProvider.get(),
        mapEditCapabilitiesProvider.get(),
        scopeHolderProvider.get());
  }

  public static MidjobDataProvider_Factory create(
      Provider<MapDataProvider> mapDataProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<MissionStatusDataProvider> missionStatusDataProvider,
      Provider<AssetStatusProvider> assetStatusProvider,
      Provider<TimelineDataProvider> timelineDataProvider,
      Provider<LiveMapsProvider> mapsRepositoryProvider,
      Provider<MapEditCapabilitiesProvider> mapEditCapabilitiesProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new MidjobDataProvider_Factory(
        mapDataProvider,
        assetDataProvider,
        missionStatusDataProvider,
        assetStatusProvider,
        timelineDataProvider,
        mapsRepositoryProvider,
        mapEditCapabilitiesProvider,
        scopeHolderProvider);
  }

  /**
   * The argument order must match the MidjobDataProvider constructor. All eight parameter types
   * differ, so a mix-up here would not compile.
   */
  public static MidjobDataProvider newInstance(
      MapDataProvider mapDataProvider,
      AssetDataProvider assetDataProvider,
      MissionStatusDataProvider missionStatusDataProvider,
      AssetStatusProvider assetStatusProvider,
      TimelineDataProvider timelineDataProvider,
      LiveMapsProvider mapsRepositoryProvider,
      MapEditCapabilitiesProvider mapEditCapabilitiesProvider,
      ScreenScopeHolder scopeHolder) {
    return new MidjobDataProvider(
        mapDataProvider,
        assetDataProvider,
        missionStatusDataProvider,
        assetStatusProvider,
        timelineDataProvider,
        mapsRepositoryProvider,
        mapEditCapabilitiesProvider,
        scopeHolder);
  }
}
