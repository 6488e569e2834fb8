/*
 * Builds SpaceCreateMapViewModel from three stored providers plus a SavedStateHandle that the
 * caller passes on each call. create() only keeps the providers. get() reads one value from each
 * provider at call time and passes them, with the handle, to newInstance(), which calls the
 * constructor directly.
 */
package com.ixvetix.home.spacecreatemap;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.analytics.MapReviewAnalyticsInteractor;
import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl;
import com.ixvetix.primemodels.dataproviders.MapsStateModel;

import dagger.internal.Provider;

@SuppressWarnings("deprecation")
public final class SpaceCreateMapViewModel_Factory {
  private final Provider<P2MapRepositoryCachedImpl> p2MapRepositoryProvider;

  private final Provider<MapsStateModel> mapsStateModelProvider;

  private final Provider<MapReviewAnalyticsInteractor> mapReviewAnalyticsInteractorProvider;

  /**
   * Private, so instances come only from create().
   */
  private SpaceCreateMapViewModel_Factory(
      Provider<P2MapRepositoryCachedImpl> p2MapRepositoryProvider,
      Provider<MapsStateModel> mapsStateModelProvider,
      Provider<MapReviewAnalyticsInteractor> mapReviewAnalyticsInteractorProvider) {
    this.p2MapRepositoryProvider = p2MapRepositoryProvider;
    this.mapsStateModelProvider = mapsStateModelProvider;
    this.mapReviewAnalyticsInteractorProvider = mapReviewAnalyticsInteractorProvider;
  }

  /**
   * Each call invokes every provider's get() again, so whether the view model receives shared or
   * new dependency objects depends on how those providers are bound. It always receives a new view
   * model.
   */
  public SpaceCreateMapViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(p2MapRepositoryProvider.get(), mapsStateModelProvider.get(), mapReviewAnalyticsInteractorProvider.get(), savedStateHandle);
  }

  public static SpaceCreateMapViewModel_Factory create(
      Provider<P2MapRepositoryCachedImpl> p2MapRepositoryProvider,
      Provider<MapsStateModel> mapsStateModelProvider,
      Provider<MapReviewAnalyticsInteractor> mapReviewAnalyticsInteractorProvider) {
    return new SpaceCreateMapViewModel_Factory(p2MapRepositoryProvider, mapsStateModelProvider, mapReviewAnalyticsInteractorProvider);
  }

  /**
   * The argument order must match the SpaceCreateMapViewModel constructor, with the handle last.
   */
  public static SpaceCreateMapViewModel newInstance(P2MapRepositoryCachedImpl p2MapRepository,
      MapsStateModel mapsStateModel, MapReviewAnalyticsInteractor mapReviewAnalyticsInteractor,
      SavedStateHandle savedStateHandle) {
    return new SpaceCreateMapViewModel(p2MapRepository, mapsStateModel, mapReviewAnalyticsInteractor, savedStateHandle);
  }
}
