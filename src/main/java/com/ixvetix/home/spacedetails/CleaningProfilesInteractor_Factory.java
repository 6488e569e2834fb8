/*
 * Supplies CleaningProfilesInteractor instances. get() takes the current repository from the
 * stored provider and passes it to newInstance(), which calls the constructor.
 */
package com.ixvetix.home.spacedetails;

import com.ixvetix.home.datarepository.CleaningProfilesRepositoryCached;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CleaningProfilesInteractor_Factory implements Factory<CleaningProfilesInteractor> {
  private final Provider<CleaningProfilesRepositoryCached> repositoryProvider;

  private CleaningProfilesInteractor_Factory(
      Provider<CleaningProfilesRepositoryCached> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CleaningProfilesInteractor get() {
    // Builds a new interactor on every call. No interactor is cached in this class.
    return newInstance(repositoryProvider.get());
  }

  public static CleaningProfilesInteractor_Factory create(
      Provider<CleaningProfilesRepositoryCached> repositoryProvider) {
    return new CleaningProfilesInteractor_Factory(repositoryProvider);
  }

  // Static, so an interactor can be built from a plain repository without any provider.
  public static CleaningProfilesInteractor newInstance(
      CleaningProfilesRepositoryCached repository) {
    return new CleaningProfilesInteractor(repository);
  }
}
