/*
 * Hands out the CleaningProfilesRepository built by CommonsModule.cleaningProfilesFetching; the
 * factory needs no dependencies, so create() returns one shared instance.
 */
package com.ixvetix.home.di;

import com.ixvetix.data.restservices.cleaningprofiles.repository.CleaningProfilesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonsModule_CleaningProfilesFetchingFactory implements Factory<CleaningProfilesRepository> {
  @Override
  public CleaningProfilesRepository get() {
    return cleaningProfilesFetching();
  }

  public static CommonsModule_CleaningProfilesFetchingFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Every call asks the module again; whether the repository is reused depends on the module, and
   * a null result becomes a NullPointerException.
   */
  public static CleaningProfilesRepository cleaningProfilesFetching() {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.cleaningProfilesFetching());
  }

  private static final class InstanceHolder {
    static final CommonsModule_CleaningProfilesFetchingFactory INSTANCE = new CommonsModule_CleaningProfilesFetchingFactory();
  }
}
