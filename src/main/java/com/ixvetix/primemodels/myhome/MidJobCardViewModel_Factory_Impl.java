/*
 * Adapts MidJobCardViewModel_Factory to the MidJobCardViewModel.Factory interface, passing the
 * SavedStateHandle from create through to the delegate's get. Both static methods wrap a fresh
 * adapter in InstanceFactory, whose provider returns that same adapter on every get. They are
 * typed as javax.inject.Provider and dagger.internal.Provider respectively.
 */
package com.ixvetix.primemodels.myhome;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MidJobCardViewModel_Factory_Impl implements MidJobCardViewModel.Factory {
  private final MidJobCardViewModel_Factory delegateFactory;

  MidJobCardViewModel_Factory_Impl(MidJobCardViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MidJobCardViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  public static Provider<MidJobCardViewModel.Factory> create(
      MidJobCardViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MidJobCardViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MidJobCardViewModel.Factory> createFactoryProvider(
      MidJobCardViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MidJobCardViewModel_Factory_Impl(delegateFactory));
  }
}
