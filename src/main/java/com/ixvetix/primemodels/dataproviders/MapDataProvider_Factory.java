/*
 * Creates MapDataProvider objects for Dagger from a cached map repository, a screen scope holder
 * and a MapsStateModel. The MapsStateModel provider can be a MapsStateModel_Factory, since that
 * class is itself a Dagger Factory, so map data is built on top of the maps state model. create
 * stores the providers, get resolves them, and newInstance runs the constructor.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.datarepository.P2MapRepositoryCached;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapDataProvider_Factory implements Factory<MapDataProvider> {
  private final Provider<P2MapRepositoryCached> mapsRepositoryProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private final Provider<MapsStateModel> mapsStateModelProvider;

  private MapDataProvider_Factory(
      Provider<P2MapRepositoryCached> mapsRepositoryProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider,
      Provider<MapsStateModel> mapsStateModelProvider) {
    this.mapsRepositoryProvider = mapsRepositoryProvider;
    this.scopeHolderProvider = scopeHolderProvider;
    this.mapsStateModelProvider = mapsStateModelProvider;
  }

  /**
   * This factory keeps no instance. Each call resolves the three providers and constructs a new
   * MapDataProvider.
   */
  @Override
  public MapDataProvider get() {
    return newInstance(
        mapsRepositoryProvider.get(), scopeHolderProvider.get(), mapsStateModelProvider.get());
  }

  public static MapDataProvider_Factory create(
      Provider<P2MapRepositoryCached> mapsRepositoryProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider,
      Provider<MapsStateModel> mapsStateModelProvider) {
    return new MapDataProvider_Factory(
        mapsRepositoryProvider, scopeHolderProvider, mapsStateModelProvider);
  }

  public static MapDataProvider newInstance(
      P2MapRepositoryCached mapsRepository,
      ScreenScopeHolder scopeHolder,
      MapsStateModel mapsStateModel) {
    return new MapDataProvider(mapsRepository, scopeHolder, mapsStateModel);
  }
}
