/*
 * Adapts QuickStartRoutinesViewModel_Factory to the QuickStartRoutinesViewModel.Factory interface
 * by forwarding create(handle) to the delegate's get(handle).
 */
package com.ixvetix.primemodels.common;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class QuickStartRoutinesViewModel_Factory_Impl implements QuickStartRoutinesViewModel.Factory {
  private final QuickStartRoutinesViewModel_Factory delegateFactory;

  QuickStartRoutinesViewModel_Factory_Impl(QuickStartRoutinesViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public QuickStartRoutinesViewModel create(SavedStateHandle handle) {
    return delegateFactory.get(handle);
  }

  /**
   * Both static methods build a fresh adapter and wrap it with InstanceFactory, which returns that
   * one adapter on every get. The two methods differ only in returning the javax.inject or the
   * dagger.internal Provider type.
   */
  public static Provider<QuickStartRoutinesViewModel.Factory> create(
      QuickStartRoutinesViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new QuickStartRoutinesViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<QuickStartRoutinesViewModel.Factory> createFactoryProvider(
      QuickStartRoutinesViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new QuickStartRoutinesViewModel_Factory_Impl(delegateFactory));
  }
}
