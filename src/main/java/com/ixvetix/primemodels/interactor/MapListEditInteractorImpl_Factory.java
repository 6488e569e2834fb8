/*
 * Builds MapListEditInteractorImpl objects from a cached map repository, the maps state model and
 * a screen scope holder. create wraps the three providers, since the constructor is private. get
 * resolves them in order and calls newInstance, which passes them to the constructor in that same
 * order.
 */
package com.ixvetix.primemodels.interactor;

import com.ixvetix.home.datarepository.P2MapRepositoryCached;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;
import com.ixvetix.primemodels.dataproviders.MapsStateModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapListEditInteractorImpl_Factory implements Factory<MapListEditInteractorImpl> {
  private final Provider<P2MapRepositoryCached> mapsRepositoryProvider;

  private final Provider<MapsStateModel> mapsStateModelProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private MapListEditInteractorImpl_Factory(Provider<P2MapRepositoryCached> mapsRepositoryProvider, Provider<MapsStateModel> mapsStateModelProvider, Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.mapsRepositoryProvider = mapsRepositoryProvider;
    this.mapsStateModelProvider = mapsStateModelProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  @Override
  public MapListEditInteractorImpl get() {
		// Each call resolves the providers again, so whether the repository, state model and scope
		// holder are shared across interactors depends on how they are bound, not on this factory.
		return newInstance(mapsRepositoryProvider.get(), mapsStateModelProvider.get(), scopeHolderProvider.get());
  }

  public static MapListEditInteractorImpl_Factory create(Provider<P2MapRepositoryCached> mapsRepositoryProvider, Provider<MapsStateModel> mapsStateModelProvider, Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new MapListEditInteractorImpl_Factory(mapsRepositoryProvider, mapsStateModelProvider, scopeHolderProvider);
  }

  public static MapListEditInteractorImpl newInstance(P2MapRepositoryCached mapsRepository, MapsStateModel mapsStateModel, ScreenScopeHolder scopeHolder) {
    return new MapListEditInteractorImpl(mapsRepository, mapsStateModel, scopeHolder);
  }
}
