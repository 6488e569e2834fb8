/*
 * Builds an AppVersionRepository from an Android Context obtained through the stored provider at
 * each get(), leaving construction to CommonsModule.provideAppVersionRepository. No result is
 * cached here, so repeated get() calls invoke the module method again.
 */
package com.ixvetix.home.di;

import android.content.Context;

import com.ixvetix.home.datarepository.AppVersionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonsModule_ProvideAppVersionRepositoryFactory implements Factory<AppVersionRepository> {
  private final Provider<Context> contextProvider;

  private CommonsModule_ProvideAppVersionRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppVersionRepository get() {
    return provideAppVersionRepository(contextProvider.get());
  }

  public static CommonsModule_ProvideAppVersionRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new CommonsModule_ProvideAppVersionRepositoryFactory(contextProvider);
  }

  /**
   * Callers with a Context may use this directly; if the module returns null, NullPointerException
   * is thrown.
   */
  public static AppVersionRepository provideAppVersionRepository(Context context) {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.provideAppVersionRepository(context));
  }
}
