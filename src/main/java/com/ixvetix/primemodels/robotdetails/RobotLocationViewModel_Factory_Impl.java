/*
 * Adapts RobotLocationViewModel_Factory to RobotLocationViewModel.Factory. Callers pass just the
 * SavedStateHandle, and create forwards it to the delegate's get, which gathers the four other
 * dependencies.
 */
package com.ixvetix.primemodels.robotdetails;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RobotLocationViewModel_Factory_Impl implements RobotLocationViewModel.Factory {
  private final RobotLocationViewModel_Factory delegateFactory;

  RobotLocationViewModel_Factory_Impl(RobotLocationViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RobotLocationViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  /**
   * Each static method wraps one new adapter in an InstanceFactory, so its provider keeps
   * returning that same adapter. They differ only in the Provider interface returned.
   */
  public static Provider<RobotLocationViewModel.Factory> create(
      RobotLocationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RobotLocationViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<RobotLocationViewModel.Factory> createFactoryProvider(
      RobotLocationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RobotLocationViewModel_Factory_Impl(delegateFactory));
  }
}
