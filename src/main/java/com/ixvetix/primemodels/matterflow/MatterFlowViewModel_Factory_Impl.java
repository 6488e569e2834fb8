/*
 * Implements MatterFlowViewModel.Factory by forwarding each create(handle) to a
 * MatterFlowViewModel_Factory, which owns the dependency providers. The static create and
 * createFactoryProvider both wrap a new adapter in an InstanceFactory. They differ only in the
 * Provider interface they return.
 */
package com.ixvetix.primemodels.matterflow;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

// com.ixvetix.primemodels.matterflow.MatterFlowViewModel_Factory_Impl
public final class MatterFlowViewModel_Factory_Impl implements MatterFlowViewModel.Factory {
  private final MatterFlowViewModel_Factory delegateFactory;

  MatterFlowViewModel_Factory_Impl(MatterFlowViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MatterFlowViewModel create(SavedStateHandle handle) {
    // No state is kept between calls, so each handle yields a new view model.
    return delegateFactory.get(handle);
  }

  public static Provider<MatterFlowViewModel.Factory> create(
      MatterFlowViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MatterFlowViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MatterFlowViewModel.Factory> createFactoryProvider(
      MatterFlowViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MatterFlowViewModel_Factory_Impl(delegateFactory));
  }
}
