/*
 * Obtains the SpacesDataProvider from ScreenBridgeModule by passing it an AppScopeManager. get
 * pulls that manager from its Provider on each call and delegates to the static
 * spacesDataProvider.
 */
package com.ixvetix.home.di;

import com.ixvetix.primemodels.dataproviders.SpacesDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class ScreenBridgeModule_SpacesDataProviderFactory implements Factory<SpacesDataProvider> {
  private final Provider<AppScopeManager> appScopeManagerProvider;

  private ScreenBridgeModule_SpacesDataProviderFactory(
      Provider<AppScopeManager> appScopeManagerProvider) {
    this.appScopeManagerProvider = appScopeManagerProvider;
  }

  @Override
  public SpacesDataProvider get() {
    return spacesDataProvider(appScopeManagerProvider.get());
  }

  public static ScreenBridgeModule_SpacesDataProviderFactory create(
      Provider<AppScopeManager> appScopeManagerProvider) {
    return new ScreenBridgeModule_SpacesDataProviderFactory(appScopeManagerProvider);
  }

  /**
   * Can be called without a factory instance. It throws when the module returns null rather than
   * passing null on.
   */
  public static SpacesDataProvider spacesDataProvider(AppScopeManager appScopeManager) {
    return Preconditions.checkNotNullFromProvides(ScreenBridgeModule.INSTANCE.spacesDataProvider(appScopeManager));
  }
}
