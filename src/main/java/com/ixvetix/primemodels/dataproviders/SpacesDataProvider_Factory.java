/*
 * Builds SpacesDataProvider objects for Dagger from a spaces interactor, an asset state model and
 * a coroutine dispatcher. Unlike the other factories in this package, it takes a
 * CoroutineDispatcher where the others take a ScreenScopeHolder. create stores the three
 * providers, get resolves all three per call to build a new instance, and newInstance uses objects
 * that are already resolved.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.primemodels.interactor.SpacesInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SpacesDataProvider_Factory implements Factory<SpacesDataProvider> {
  private final Provider<SpacesInteractor> spacesInteractorProvider;

  private final Provider<AssetStateModel> assetStateModelProvider;

  /**
   * The dispatcher comes from whatever CoroutineDispatcher binding the graph supplies; this
   * factory does not choose one itself.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SpacesDataProvider_Factory(
      Provider<SpacesInteractor> spacesInteractorProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.spacesInteractorProvider = spacesInteractorProvider;
    this.assetStateModelProvider = assetStateModelProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Resolves the interactor, then the asset state model, then the dispatcher, and returns a new
   * SpacesDataProvider on every call.
   */
  @Override
  public SpacesDataProvider get() {
    return new SpacesDataProvider(
        spacesInteractorProvider.get(), assetStateModelProvider.get(), dispatcherProvider.get());
  }

  public static SpacesDataProvider_Factory create(
      Provider<SpacesInteractor> spacesInteractorProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SpacesDataProvider_Factory(
        spacesInteractorProvider, assetStateModelProvider, dispatcherProvider);
  }

  public static SpacesDataProvider newInstance(
      SpacesInteractor spacesInteractor,
      AssetStateModel assetStateModel,
      CoroutineDispatcher dispatcher) {
    return new SpacesDataProvider(spacesInteractor, assetStateModel, dispatcher);
  }
}
