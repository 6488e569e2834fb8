/*
 * Supplies RoutinesInteractor instances from two stored providers, a TimeEstimatesInteractor and a
 * CoroutineDispatcher. get() reads both and passes them to newInstance(), which calls the
 * constructor.
 */
package com.ixvetix.home.spacedetails;

import com.ixvetix.home.routinebuilder.TimeEstimatesInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoutinesInteractor_Factory implements Factory<RoutinesInteractor> {
  private final Provider<TimeEstimatesInteractor> timeEstimatesInteractorProvider;

  // Typed only as CoroutineDispatcher, so whichever dispatcher the bound provider returns is
  // passed on unchanged.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private RoutinesInteractor_Factory(
      Provider<TimeEstimatesInteractor> timeEstimatesInteractorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.timeEstimatesInteractorProvider = timeEstimatesInteractorProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public RoutinesInteractor get() {
    // Providers are read in constructor order, time estimates first, and every call builds a new
    // interactor.
    return newInstance(timeEstimatesInteractorProvider.get(), ioDispatcherProvider.get());
  }

  public static RoutinesInteractor_Factory create(
      Provider<TimeEstimatesInteractor> timeEstimatesInteractorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Only stores the two providers; neither is read until get().
    return new RoutinesInteractor_Factory(timeEstimatesInteractorProvider, ioDispatcherProvider);
  }

  public static RoutinesInteractor newInstance(TimeEstimatesInteractor timeEstimatesInteractor,
      CoroutineDispatcher ioDispatcher) {
    return new RoutinesInteractor(timeEstimatesInteractor, ioDispatcher);
  }
}
