/*
 * Adapts RobotStatusViewModel_Factory to RobotStatusViewModel.Factory. Callers pass only the
 * SavedStateHandle, and create forwards it to the delegate's get, which supplies the three other
 * dependencies.
 */
package com.ixvetix.primemodels.robotdetails;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RobotStatusViewModel_Factory_Impl implements RobotStatusViewModel.Factory {
  private final RobotStatusViewModel_Factory delegateFactory;

  RobotStatusViewModel_Factory_Impl(RobotStatusViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RobotStatusViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  /**
   * Each static method wraps one new adapter in an InstanceFactory, so its provider keeps
   * returning that adapter. They differ only in the Provider interface returned.
   */
  public static Provider<RobotStatusViewModel.Factory> create(
      RobotStatusViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RobotStatusViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<RobotStatusViewModel.Factory> createFactoryProvider(
      RobotStatusViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RobotStatusViewModel_Factory_Impl(delegateFactory));
  }
}
