/*
 * Dagger factory that builds AppVersionRepositoryImpl from a Context provider. create only stores
 * the provider, and each get asks it for a Context and passes that to newInstance, so every call
 * yields a new repository.
 */
package com.ixvetix.home.datarepository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppVersionRepositoryImpl_Factory implements Factory<AppVersionRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private AppVersionRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppVersionRepositoryImpl get() {
    return newInstance(contextProvider.get());
  }

  public static AppVersionRepositoryImpl_Factory create(Provider<Context> contextProvider) {
    return new AppVersionRepositoryImpl_Factory(contextProvider);
  }

  public static AppVersionRepositoryImpl newInstance(Context context) {
    return new AppVersionRepositoryImpl(context);
  }
}
