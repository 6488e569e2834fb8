/*
 * Produces TimeEstimatesInteractor instances backed by a MissionTimeEstimatesRepositoryCached.
 * create() wraps the repository Provider, and get() resolves it and hands the result to
 * newInstance(), through which all construction passes.
 */
package com.ixvetix.home.routinebuilder;

import com.ixvetix.home.datarepository.MissionTimeEstimatesRepositoryCached;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TimeEstimatesInteractor_Factory implements Factory<TimeEstimatesInteractor> {
  private final Provider<MissionTimeEstimatesRepositoryCached> repositoryProvider;

  private TimeEstimatesInteractor_Factory(
      Provider<MissionTimeEstimatesRepositoryCached> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TimeEstimatesInteractor get() {
    // Builds a new interactor on every call. Only the repository may be shared, depending on how
    // its Provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static TimeEstimatesInteractor_Factory create(
      Provider<MissionTimeEstimatesRepositoryCached> repositoryProvider) {
    return new TimeEstimatesInteractor_Factory(repositoryProvider);
  }

  public static TimeEstimatesInteractor newInstance(
      MissionTimeEstimatesRepositoryCached repository) {
    return new TimeEstimatesInteractor(repository);
  }
}
