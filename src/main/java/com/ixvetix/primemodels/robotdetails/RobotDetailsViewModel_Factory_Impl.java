/*
 * Adapts RobotDetailsViewModel_Factory to the RobotDetailsViewModel.Factory interface.
 * create(SavedStateHandle) passes the handle to the delegate's get(). Both static methods wrap one
 * new adapter in an InstanceFactory, which returns that same adapter on every get().
 */
package com.ixvetix.primemodels.robotdetails;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RobotDetailsViewModel_Factory_Impl implements RobotDetailsViewModel.Factory {
  private final RobotDetailsViewModel_Factory delegateFactory;

  RobotDetailsViewModel_Factory_Impl(RobotDetailsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RobotDetailsViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  public static Provider<RobotDetailsViewModel.Factory> create(
      RobotDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RobotDetailsViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same as the static create(delegate), but typed as dagger.internal.Provider rather than
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<RobotDetailsViewModel.Factory> createFactoryProvider(
      RobotDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RobotDetailsViewModel_Factory_Impl(delegateFactory));
  }
}
