/*
 * Dagger factory that creates a TimelineInteractor around a P2MapRepositoryCachedImpl taken from
 * the stored provider. Each get call resolves the repository and builds a new interactor through
 * newInstance.
 */
package com.ixvetix.home.midjob;

import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TimelineInteractor_Factory implements Factory<TimelineInteractor> {
  private final Provider<P2MapRepositoryCachedImpl> mapRepositoryProvider;

  private TimelineInteractor_Factory(Provider<P2MapRepositoryCachedImpl> mapRepositoryProvider) {
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public TimelineInteractor get() {
    return newInstance(mapRepositoryProvider.get());
  }

  public static TimelineInteractor_Factory create(
      Provider<P2MapRepositoryCachedImpl> mapRepositoryProvider) {
    return new TimelineInteractor_Factory(mapRepositoryProvider);
  }

  /**
   * Needs no provider, so a caller that already holds a repository can build the interactor
   * directly.
   */
  public static TimelineInteractor newInstance(P2MapRepositoryCachedImpl mapRepository) {
    return new TimelineInteractor(mapRepository);
  }
}
