/*
 * Builds CanEvacInteractor from an AssetStateModel, a kotlinx CoroutineDispatcher and a
 * ScreenScopeHolder. create keeps the three providers; get resolves them in that order and hands
 * them to newInstance, which calls the constructor.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CanEvacInteractor_Factory implements Factory<CanEvacInteractor> {
  private final Provider<AssetStateModel> assetStateModelProvider;

  /**
   * Which CoroutineDispatcher arrives, and so where the interactor's coroutines can run, is
   * decided by the provider passed to create, not here.
   */
  private final Provider<CoroutineDispatcher> repositoryDispatcherProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private CanEvacInteractor_Factory(Provider<AssetStateModel> assetStateModelProvider,
      Provider<CoroutineDispatcher> repositoryDispatcherProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.assetStateModelProvider = assetStateModelProvider;
    this.repositoryDispatcherProvider = repositoryDispatcherProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  @Override
  public CanEvacInteractor get() {
    // Returns a new interactor on every call. A null provider passed to create surfaces here as a
    // NullPointerException.
    return newInstance(assetStateModelProvider.get(), repositoryDispatcherProvider.get(), scopeHolderProvider.get());
  }

  public static CanEvacInteractor_Factory create(
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<CoroutineDispatcher> repositoryDispatcherProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new CanEvacInteractor_Factory(assetStateModelProvider, repositoryDispatcherProvider, scopeHolderProvider);
  }

  public static CanEvacInteractor newInstance(AssetStateModel assetStateModel,
      CoroutineDispatcher repositoryDispatcher, ScreenScopeHolder scopeHolder) {
    return new CanEvacInteractor(assetStateModel, repositoryDispatcher, scopeHolder);
  }
}
