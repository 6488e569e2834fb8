/*
 * Implements MatterPrepareSetupViewModel.Factory on top of MatterPrepareSetupViewModel_Factory:
 * create(handle) forwards to the delegate, which resolves the Bluetooth interactor. The two static
 * methods each wrap a new adapter in an InstanceFactory and differ only in the Provider type they
 * return, javax.inject or dagger.internal.
 */
package com.ixvetix.primemodels.matterflow;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

// com.ixvetix.primemodels.matterflow.MatterPrepareSetupViewModel_Factory_Impl
public final class MatterPrepareSetupViewModel_Factory_Impl implements MatterPrepareSetupViewModel.Factory {
  private final MatterPrepareSetupViewModel_Factory delegateFactory;

  MatterPrepareSetupViewModel_Factory_Impl(MatterPrepareSetupViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MatterPrepareSetupViewModel create(SavedStateHandle handle) {
    // Each call returns a separate view model, and the adapter itself keeps only the delegate.
    return delegateFactory.get(handle);
  }

  public static Provider<MatterPrepareSetupViewModel.Factory> create(
      MatterPrepareSetupViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MatterPrepareSetupViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MatterPrepareSetupViewModel.Factory> createFactoryProvider(
      MatterPrepareSetupViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MatterPrepareSetupViewModel_Factory_Impl(delegateFactory));
  }
}
