/*
 * Adapts MatterPairingCodeViewModel_Factory to MatterPairingCodeViewModel.Factory, so code holding
 * that interface needs only a SavedStateHandle to get a view model. Both static methods wrap a new
 * adapter in an InstanceFactory, one typed as javax.inject.Provider and the other as
 * dagger.internal.Provider.
 */
package com.ixvetix.primemodels.matterflow;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

// com.ixvetix.primemodels.matterflow.MatterPairingCodeViewModel_Factory_Impl
public final class MatterPairingCodeViewModel_Factory_Impl implements MatterPairingCodeViewModel.Factory {
  private final MatterPairingCodeViewModel_Factory delegateFactory;

  MatterPairingCodeViewModel_Factory_Impl(MatterPairingCodeViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MatterPairingCodeViewModel create(SavedStateHandle handle) {
    // The handle passes straight through, and the delegate resolves the interactor.
    return delegateFactory.get(handle);
  }

  public static Provider<MatterPairingCodeViewModel.Factory> create(
      MatterPairingCodeViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MatterPairingCodeViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MatterPairingCodeViewModel.Factory> createFactoryProvider(
      MatterPairingCodeViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MatterPairingCodeViewModel_Factory_Impl(delegateFactory));
  }
}
