/*
 * Creates the SpacesInteractor through ScreenBridgeModule, using an AppScopeManager taken from the
 * stored Provider. Construction only records the Provider. Each get resolves the manager and then
 * calls the static spacesInteractor.
 */
package com.ixvetix.home.di;

import com.ixvetix.primemodels.interactor.SpacesInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class ScreenBridgeModule_SpacesInteractorFactory implements Factory<SpacesInteractor> {
  private final Provider<AppScopeManager> appScopeManagerProvider;

  private ScreenBridgeModule_SpacesInteractorFactory(
      Provider<AppScopeManager> appScopeManagerProvider) {
    this.appScopeManagerProvider = appScopeManagerProvider;
  }

  @Override
  public SpacesInteractor get() {
    return spacesInteractor(appScopeManagerProvider.get());
  }

  public static ScreenBridgeModule_SpacesInteractorFactory create(
      Provider<AppScopeManager> appScopeManagerProvider) {
    return new ScreenBridgeModule_SpacesInteractorFactory(appScopeManagerProvider);
  }

  /**
   * Direct entry point with the same null check as get: a null from the module raises an
   * exception.
   */
  public static SpacesInteractor spacesInteractor(AppScopeManager appScopeManager) {
    return Preconditions.checkNotNullFromProvides(ScreenBridgeModule.INSTANCE.spacesInteractor(appScopeManager));
  }
}
