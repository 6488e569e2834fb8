/*
 * Supplies AppCore by pulling an AppScopeManager from its provider on each get() and passing it to
 * AppBridgeModule's provideApp. A null result is rejected.
 */
package com.ixvetix.home.di;

import com.ixvetix.home.navigation.AppCore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppBridgeModule_ProvideAppFactory implements Factory<AppCore> {
  private final Provider<AppScopeManager> managerProvider;

  private AppBridgeModule_ProvideAppFactory(Provider<AppScopeManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public AppCore get() {
    return provideApp(managerProvider.get());
  }

  public static AppBridgeModule_ProvideAppFactory create(
      Provider<AppScopeManager> managerProvider) {
    return new AppBridgeModule_ProvideAppFactory(managerProvider);
  }

  /**
   * Static entry point that works without a factory instance; checkNotNullFromProvides throws
   * NullPointerException if the module returns null, so callers never receive null.
   */
  public static AppCore provideApp(AppScopeManager manager) {
    return Preconditions.checkNotNullFromProvides(AppBridgeModule.INSTANCE.provideApp(manager));
  }
}
