/*
 * Adapts OnboardingSelectorViewModel_Factory to the OnboardingSelectorViewModel.Factory interface.
 * create(SavedStateHandle) passes the handle to the delegate's get(). Both static methods wrap one
 * new adapter in an InstanceFactory, which then returns that same adapter from every get().
 */
package com.ixvetix.primemodels.robotdetails;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class OnboardingSelectorViewModel_Factory_Impl implements OnboardingSelectorViewModel.Factory {
  private final OnboardingSelectorViewModel_Factory delegateFactory;

  OnboardingSelectorViewModel_Factory_Impl(OnboardingSelectorViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public OnboardingSelectorViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  public static Provider<OnboardingSelectorViewModel.Factory> create(
      OnboardingSelectorViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new OnboardingSelectorViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same as the static create(delegate), except the return type is dagger.internal.Provider rather
   * than javax.inject.Provider.
   */
  public static dagger.internal.Provider<OnboardingSelectorViewModel.Factory> createFactoryProvider(
      OnboardingSelectorViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new OnboardingSelectorViewModel_Factory_Impl(delegateFactory));
  }
}
