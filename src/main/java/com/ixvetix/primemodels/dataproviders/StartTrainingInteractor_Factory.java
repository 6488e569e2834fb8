/*
 * Supplies StartTrainingInteractor instances to Dagger from a mission repository and the screen
 * scope holder. create stores the two providers, get resolves both on every call to build a new
 * interactor, and newInstance builds one from resolved objects.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.datarepository.MissionRepository;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StartTrainingInteractor_Factory implements Factory<StartTrainingInteractor> {
  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private StartTrainingInteractor_Factory(
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  /**
   * Resolves the mission repository before the scope holder and returns a new interactor on each
   * call.
   */
  @Override
  public StartTrainingInteractor get() {
    return new StartTrainingInteractor(
        missionRepositoryProvider.get(), scopeHolderProvider.get());
  }

  public static StartTrainingInteractor_Factory create(
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new StartTrainingInteractor_Factory(missionRepositoryProvider, scopeHolderProvider);
  }

  /**
   * Skips the providers, for callers that already hold both dependencies.
   */
  public static StartTrainingInteractor newInstance(
      MissionRepository missionRepository, ScreenScopeHolder scopeHolder) {
    return new StartTrainingInteractor(missionRepository, scopeHolder);
  }
}
