/*
 * A Dagger Factory for MatterPairingCodeInteractor, which depends on a MatterShareDeviceInteractor
 * and a ScreenScopeHolder. create() stores their providers, and get() resolves both and calls
 * newInstance. newInstance is the constructor call, kept public for callers that already hold the
 * two objects. MatterFlowViewModel_Factory and MatterPairingCodeViewModel_Factory both receive
 * this interactor through their providers.
 */
package com.ixvetix.primemodels.matterflow;

import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MatterPairingCodeInteractor_Factory implements Factory<MatterPairingCodeInteractor> {
  private final Provider<MatterShareDeviceInteractor> matterShareDeviceInteractorProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private MatterPairingCodeInteractor_Factory(
      Provider<MatterShareDeviceInteractor> matterShareDeviceInteractorProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.matterShareDeviceInteractorProvider = matterShareDeviceInteractorProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  @Override
  public MatterPairingCodeInteractor get() {
    // The share-device interactor is resolved before the scope holder, matching the constructor's
    // order.
    return newInstance(matterShareDeviceInteractorProvider.get(), scopeHolderProvider.get());
  }

  public static MatterPairingCodeInteractor_Factory create(
      Provider<MatterShareDeviceInteractor> matterShareDeviceInteractorProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new MatterPairingCodeInteractor_Factory(matterShareDeviceInteractorProvider, scopeHolderProvider);
  }

  public static MatterPairingCodeInteractor newInstance(
      MatterShareDeviceInteractor matterShareDeviceInteractor, ScreenScopeHolder scopeHolder) {
    return new MatterPairingCodeInteractor(matterShareDeviceInteractor, scopeHolder);
  }
}
