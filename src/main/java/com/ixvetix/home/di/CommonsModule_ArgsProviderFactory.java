/*
 * Produces an ArgsProvider by fetching the current AppCore from its provider whenever get() is
 * called and passing it to CommonsModule.INSTANCE.argsProvider. The factory holds only that
 * provider, so each call reflects whatever AppCore the provider returns.
 */
package com.ixvetix.home.di;

import com.ixvetix.home.navigation.AppCore;
import com.ixvetix.primemodels.common.args.ArgsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonsModule_ArgsProviderFactory implements Factory<ArgsProvider> {
  private final Provider<AppCore> appCoreProvider;

  private CommonsModule_ArgsProviderFactory(Provider<AppCore> appCoreProvider) {
    this.appCoreProvider = appCoreProvider;
  }

  @Override
  public ArgsProvider get() {
    return argsProvider(appCoreProvider.get());
  }

  public static CommonsModule_ArgsProviderFactory create(Provider<AppCore> appCoreProvider) {
    return new CommonsModule_ArgsProviderFactory(appCoreProvider);
  }

  /**
   * Throws NullPointerException rather than returning null if the module yields no ArgsProvider.
   */
  public static ArgsProvider argsProvider(AppCore appCore) {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.argsProvider(appCore));
  }
}
