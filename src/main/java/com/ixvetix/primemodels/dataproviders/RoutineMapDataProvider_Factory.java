/*
 * Builds RoutineMapDataProvider objects for Dagger by combining map data, cleaning profiles and
 * the screen scope holder. The providers given to create are kept in final fields and resolved
 * only when get is called. get resolves each one once to construct a new instance, and newInstance
 * takes the three resolved objects directly.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoutineMapDataProvider_Factory implements Factory<RoutineMapDataProvider> {
  private final Provider<MapDataProvider> mapDataProvider;

  /**
   * This is a Provider of CleaningProfilesProvider; the wrapper is unwrapped with get each time a
   * RoutineMapDataProvider is constructed.
   */
  private final Provider<CleaningProfilesProvider> cleaningProfilesProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private RoutineMapDataProvider_Factory(
      Provider<MapDataProvider> mapDataProvider,
      Provider<CleaningProfilesProvider> cleaningProfilesProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.mapDataProvider = mapDataProvider;
    this.cleaningProfilesProvider = cleaningProfilesProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  /**
   * Nothing is cached, so two get calls yield two separate RoutineMapDataProvider objects.
   */
  @Override
  public RoutineMapDataProvider get() {
    return new RoutineMapDataProvider(
        mapDataProvider.get(), cleaningProfilesProvider.get(), scopeHolderProvider.get());
  }

  public static RoutineMapDataProvider_Factory create(
      Provider<MapDataProvider> mapDataProvider,
      Provider<CleaningProfilesProvider> cleaningProfilesProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new RoutineMapDataProvider_Factory(
        mapDataProvider, cleaningProfilesProvider, scopeHolderProvider);
  }

  public static RoutineMapDataProvider newInstance(
      MapDataProvider mapDataProvider,
      CleaningProfilesProvider cleaningProfilesProvider,
      ScreenScopeHolder scopeHolder) {
    return new RoutineMapDataProvider(mapDataProvider, cleaningProfilesProvider, scopeHolder);
  }
}
