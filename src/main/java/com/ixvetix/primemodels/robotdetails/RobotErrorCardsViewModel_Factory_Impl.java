/*
 * Adapts RobotErrorCardsViewModel_Factory to RobotErrorCardsViewModel.Factory. Callers supply only
 * the SavedStateHandle, and create forwards it to the delegate's get, which fetches the eight
 * other dependencies.
 */
package com.ixvetix.primemodels.robotdetails;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RobotErrorCardsViewModel_Factory_Impl implements RobotErrorCardsViewModel.Factory {
  private final RobotErrorCardsViewModel_Factory delegateFactory;

  RobotErrorCardsViewModel_Factory_Impl(RobotErrorCardsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RobotErrorCardsViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  /**
   * Each static method builds one adapter and wraps it in an InstanceFactory, so its provider
   * always returns that one adapter. The two differ only in the Provider interface they return.
   */
  public static Provider<RobotErrorCardsViewModel.Factory> create(
      RobotErrorCardsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RobotErrorCardsViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<RobotErrorCardsViewModel.Factory> createFactoryProvider(
      RobotErrorCardsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RobotErrorCardsViewModel_Factory_Impl(delegateFactory));
  }
}
