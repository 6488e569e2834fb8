/*
 * Creates TimelineDataProvider objects for Dagger from the mission timeline repository, the asset
 * data provider and the screen scope holder. The providers handed to create stay unresolved until
 * get, which looks up each one once per call and constructs a new instance. newInstance builds one
 * from ready objects.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.datarepository.MissionTimelineRepository;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TimelineDataProvider_Factory implements Factory<TimelineDataProvider> {
  private final Provider<MissionTimelineRepository> missionTimelineRepositoryProvider;

  /**
   * A Provider of AssetDataProvider, unwrapped only inside get.
   */
  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private TimelineDataProvider_Factory(
      Provider<MissionTimelineRepository> missionTimelineRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.missionTimelineRepositoryProvider = missionTimelineRepositoryProvider;
    this.assetDataProvider = assetDataProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  /**
   * Nothing is cached, so each call gives a distinct TimelineDataProvider, with the three
   * dependencies fetched in constructor order.
   */
  @Override
  public TimelineDataProvider get() {
    return new TimelineDataProvider(
        missionTimelineRepositoryProvider.get(),
        assetDataProvider.get(),
        scopeHolderProvider.get());
  }

  public static TimelineDataProvider_Factory create(
      Provider<MissionTimelineRepository> missionTimelineRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new TimelineDataProvider_Factory(
        missionTimelineRepositoryProvider, assetDataProvider, scopeHolderProvider);
  }

  /**
   * Constructs directly without providers, using the same argument order as get.
   */
  public static TimelineDataProvider newInstance(
      MissionTimelineRepository missionTimelineRepository,
      AssetDataProvider assetDataProvider,
      ScreenScopeHolder scopeHolder) {
    return new TimelineDataProvider(missionTimelineRepository, assetDataProvider, scopeHolder);
  }
}
