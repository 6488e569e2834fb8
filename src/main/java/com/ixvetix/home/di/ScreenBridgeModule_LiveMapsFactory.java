/*
 * Yields the LiveMapsProvider that ScreenBridgeModule builds from an AppScopeManager. Each get
 * call first resolves the AppScopeManager from its Provider, then passes it to the module. A null
 * result from the module is rejected.
 */
package com.ixvetix.home.di;

import com.ixvetix.primemodels.dataproviders.LiveMapsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class ScreenBridgeModule_LiveMapsFactory implements Factory<LiveMapsProvider> {
  private final Provider<AppScopeManager> appScopeManagerProvider;

  private ScreenBridgeModule_LiveMapsFactory(Provider<AppScopeManager> appScopeManagerProvider) {
    this.appScopeManagerProvider = appScopeManagerProvider;
  }

  @Override
  public LiveMapsProvider get() {
    return liveMaps(appScopeManagerProvider.get());
  }

  public static ScreenBridgeModule_LiveMapsFactory create(
      Provider<AppScopeManager> appScopeManagerProvider) {
    return new ScreenBridgeModule_LiveMapsFactory(appScopeManagerProvider);
  }

  /**
   * Static entry point for callers that already hold an AppScopeManager. It still throws if the
   * module returns null.
   */
  public static LiveMapsProvider liveMaps(AppScopeManager appScopeManager) {
    return Preconditions.checkNotNullFromProvides(ScreenBridgeModule.INSTANCE.liveMaps(appScopeManager));
  }
}
