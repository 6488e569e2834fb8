/*
 * Adapts MatterPrivacyViewModel_Factory to MatterPrivacyViewModel.Factory, so callers can create
 * view models from a SavedStateHandle alone. create and createFactoryProvider both wrap a new
 * adapter in an InstanceFactory, and only the returned Provider interface differs, javax.inject or
 * dagger.internal.
 */
package com.ixvetix.primemodels.matterflow;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

// com.ixvetix.primemodels.matterflow.MatterPrivacyViewModel_Factory_Impl
public final class MatterPrivacyViewModel_Factory_Impl implements MatterPrivacyViewModel.Factory {
  private final MatterPrivacyViewModel_Factory delegateFactory;

  MatterPrivacyViewModel_Factory_Impl(MatterPrivacyViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MatterPrivacyViewModel create(SavedStateHandle handle) {
    // Forwards the handle, and the delegate supplies the privacy interactor.
    return delegateFactory.get(handle);
  }

  public static Provider<MatterPrivacyViewModel.Factory> create(
      MatterPrivacyViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MatterPrivacyViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MatterPrivacyViewModel.Factory> createFactoryProvider(
      MatterPrivacyViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MatterPrivacyViewModel_Factory_Impl(delegateFactory));
  }
}
