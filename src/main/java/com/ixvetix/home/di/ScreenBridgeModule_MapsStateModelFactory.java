/*
 * Produces the MapsStateModel by handing an AppScopeManager to ScreenBridgeModule's singleton
 * instance. The manager is fetched from the injected Provider on every get, so each request sees
 * whatever manager that Provider currently supplies.
 */
package com.ixvetix.home.di;

import com.ixvetix.primemodels.dataproviders.MapsStateModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class ScreenBridgeModule_MapsStateModelFactory implements Factory<MapsStateModel> {
  private final Provider<AppScopeManager> appScopeManagerProvider;

  private ScreenBridgeModule_MapsStateModelFactory(
      Provider<AppScopeManager> appScopeManagerProvider) {
    this.appScopeManagerProvider = appScopeManagerProvider;
  }

  @Override
  public MapsStateModel get() {
    return mapsStateModel(appScopeManagerProvider.get());
  }

  public static ScreenBridgeModule_MapsStateModelFactory create(
      Provider<AppScopeManager> appScopeManagerProvider) {
    return new ScreenBridgeModule_MapsStateModelFactory(appScopeManagerProvider);
  }

  /**
   * Shared by get and by direct callers. checkNotNullFromProvides turns a null from the module
   * into an exception at this point instead of later.
   */
  public static MapsStateModel mapsStateModel(AppScopeManager appScopeManager) {
    return Preconditions.checkNotNullFromProvides(ScreenBridgeModule.INSTANCE.mapsStateModel(appScopeManager));
  }
}
