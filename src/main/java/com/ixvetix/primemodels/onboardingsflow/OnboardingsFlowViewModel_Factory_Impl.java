/*
 * Adapts OnboardingsFlowViewModel_Factory to the OnboardingsFlowViewModel.Factory interface.
 * create(SavedStateHandle) delegates to the wrapped factory's get() without changing the handle.
 * Each static method wraps one new adapter in an InstanceFactory, whose get() keeps returning that
 * same adapter.
 */
package com.ixvetix.primemodels.onboardingsflow;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class OnboardingsFlowViewModel_Factory_Impl implements OnboardingsFlowViewModel.Factory {
  private final OnboardingsFlowViewModel_Factory delegateFactory;

  OnboardingsFlowViewModel_Factory_Impl(OnboardingsFlowViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public OnboardingsFlowViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  public static Provider<OnboardingsFlowViewModel.Factory> create(
      OnboardingsFlowViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new OnboardingsFlowViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same result as the static create(delegate), but typed as dagger.internal.Provider instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<OnboardingsFlowViewModel.Factory> createFactoryProvider(
      OnboardingsFlowViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new OnboardingsFlowViewModel_Factory_Impl(delegateFactory));
  }
}
