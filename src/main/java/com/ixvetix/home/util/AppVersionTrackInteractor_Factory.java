/*
 * Dagger factory for AppVersionTrackInteractor. It keeps a Context provider and an
 * AppVersionRepository provider, and each get call reads both and builds a new interactor through
 * newInstance.
 */
package com.ixvetix.home.util;

import android.content.Context;

import com.ixvetix.home.datarepository.AppVersionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppVersionTrackInteractor_Factory implements Factory<AppVersionTrackInteractor> {
  private final Provider<Context> contextProvider;

  private final Provider<AppVersionRepository> repositoryProvider;

  /**
   * Private constructor; instances come only from create.
   */
  private AppVersionTrackInteractor_Factory(Provider<Context> contextProvider,
      Provider<AppVersionRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppVersionTrackInteractor get() {
    // The context is fetched before the repository. Each call yields a new interactor because
    // newInstance always calls the constructor.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static AppVersionTrackInteractor_Factory create(Provider<Context> contextProvider,
      Provider<AppVersionRepository> repositoryProvider) {
    return new AppVersionTrackInteractor_Factory(contextProvider, repositoryProvider);
  }

  public static AppVersionTrackInteractor newInstance(Context context,
      AppVersionRepository repository) {
    return new AppVersionTrackInteractor(context, repository);
  }
}
