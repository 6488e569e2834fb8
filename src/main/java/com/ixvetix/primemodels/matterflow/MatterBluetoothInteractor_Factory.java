/*
 * A Dagger Factory for MatterBluetoothInteractor that holds providers for a PermissionHelper, a
 * ScreenScopeHolder and a Context. Nothing is resolved when create() stores them. Each get() pulls
 * one value from every provider and passes them to newInstance, which calls the constructor in
 * that same order.
 */
package com.ixvetix.primemodels.matterflow;

import android.content.Context;

import com.ixvetix.home.permission.PermissionHelper;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MatterBluetoothInteractor_Factory implements Factory<MatterBluetoothInteractor> {
  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private final Provider<Context> appContextProvider;

  private MatterBluetoothInteractor_Factory(Provider<PermissionHelper> permissionHelperProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider, Provider<Context> appContextProvider) {
    this.permissionHelperProvider = permissionHelperProvider;
    this.scopeHolderProvider = scopeHolderProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public MatterBluetoothInteractor get() {
    // Every get() queries all three providers, so a provider that throws stops the interactor from
    // being built and the exception reaches the caller.
    return newInstance(permissionHelperProvider.get(), scopeHolderProvider.get(), appContextProvider.get());
  }

  public static MatterBluetoothInteractor_Factory create(
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider, Provider<Context> appContextProvider) {
    return new MatterBluetoothInteractor_Factory(permissionHelperProvider, scopeHolderProvider, appContextProvider);
  }

  public static MatterBluetoothInteractor newInstance(PermissionHelper permissionHelper,
      ScreenScopeHolder scopeHolder, Context appContext) {
    return new MatterBluetoothInteractor(permissionHelper, scopeHolder, appContext);
  }
}
