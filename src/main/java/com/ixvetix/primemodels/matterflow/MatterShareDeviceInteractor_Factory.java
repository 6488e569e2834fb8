/*
 * Builds MatterShareDeviceInteractor instances for Dagger from two providers, one for a Context
 * and one for a ScreenScopeHolder. create stores both providers in a new factory. Each get call
 * asks both providers for a value and passes them to newInstance, which calls the constructor
 * directly.
 */
package com.ixvetix.primemodels.matterflow;

import android.content.Context;

import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MatterShareDeviceInteractor_Factory implements Factory<MatterShareDeviceInteractor> {
  private final Provider<Context> contextProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private MatterShareDeviceInteractor_Factory(Provider<Context> contextProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.contextProvider = contextProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  @Override
  public MatterShareDeviceInteractor get() {
    // Both providers are queried again on every call, so whether interactors share a Context or
    // scope holder depends on how those providers are scoped, not on this factory.
    return newInstance(contextProvider.get(), scopeHolderProvider.get());
  }

  public static MatterShareDeviceInteractor_Factory create(Provider<Context> contextProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new MatterShareDeviceInteractor_Factory(contextProvider, scopeHolderProvider);
  }

  public static MatterShareDeviceInteractor newInstance(Context context,
      ScreenScopeHolder scopeHolder) {
    return new MatterShareDeviceInteractor(context, scopeHolder);
  }
}
