/*
 * Provides a GigyaModel taken from AppCore: get() fetches AppCore from the injected provider and
 * lets CommonsModule.gigyaModel produce the model from it.
 */
package com.ixvetix.home.di;

import com.ixvetix.home.navigation.AppCore;
import com.ixvetix.home.navigation.GigyaModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonsModule_GigyaModelFactory implements Factory<GigyaModel> {
  private final Provider<AppCore> appCoreProvider;

  private CommonsModule_GigyaModelFactory(Provider<AppCore> appCoreProvider) {
    this.appCoreProvider = appCoreProvider;
  }

  @Override
  public GigyaModel get() {
    return gigyaModel(appCoreProvider.get());
  }

  public static CommonsModule_GigyaModelFactory create(Provider<AppCore> appCoreProvider) {
    return new CommonsModule_GigyaModelFactory(appCoreProvider);
  }

  /**
   * Callers that already own an AppCore can use this directly; a null from the module throws
   * NullPointerException.
   */
  public static GigyaModel gigyaModel(AppCore appCore) {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.gigyaModel(appCore));
  }
}
