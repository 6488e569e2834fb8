/*
 * Creates RegionsDirtyStateProvider objects for Dagger from a clean-score interactor, a map data
 * provider and a screen scope holder. create wraps the three providers in a factory. get resolves
 * them afresh and constructs a new instance each time, and newInstance builds one from ready
 * objects.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.screens.util.CleanScoreInteractor;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegionsDirtyStateProvider_Factory implements Factory<RegionsDirtyStateProvider> {
  private final Provider<CleanScoreInteractor> cleanScoreInteractorProvider;

  /**
   * Holds a Provider wrapping MapDataProvider, which is unwrapped only when get runs.
   */
  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private RegionsDirtyStateProvider_Factory(
      Provider<CleanScoreInteractor> cleanScoreInteractorProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.cleanScoreInteractorProvider = cleanScoreInteractorProvider;
    this.mapDataProvider = mapDataProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  /**
   * If any provider's get throws, the exception propagates and no RegionsDirtyStateProvider is
   * returned.
   */
  @Override
  public RegionsDirtyStateProvider get() {
    return new RegionsDirtyStateProvider(
        cleanScoreInteractorProvider.get(),
        mapDataProvider.get(),
        scopeHolderProvider.get());
  }

  public static RegionsDirtyStateProvider_Factory create(
      Provider<CleanScoreInteractor> cleanScoreInteractorProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new RegionsDirtyStateProvider_Factory(
        cleanScoreInteractorProvider, mapDataProvider, scopeHolderProvider);
  }

  /**
   * Bypasses the stored providers entirely and passes its arguments to the constructor in the same
   * order get uses.
   */
  public static RegionsDirtyStateProvider newInstance(
      CleanScoreInteractor cleanScoreInteractor,
      MapDataProvider mapDataProvider,
      ScreenScopeHolder scopeHolder) {
    return new RegionsDirtyStateProvider(cleanScoreInteractor, mapDataProvider, scopeHolder);
  }
}
