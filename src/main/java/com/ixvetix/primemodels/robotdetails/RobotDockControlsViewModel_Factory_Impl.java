/*
 * Adapts RobotDockControlsViewModel_Factory to the RobotDockControlsViewModel.Factory interface,
 * so a caller holding only a SavedStateHandle can get a view model. create forwards the handle to
 * the delegate's get, which fills in the remaining dependencies.
 */
package com.ixvetix.primemodels.robotdetails;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RobotDockControlsViewModel_Factory_Impl implements RobotDockControlsViewModel.Factory {
  private final RobotDockControlsViewModel_Factory delegateFactory;

  RobotDockControlsViewModel_Factory_Impl(RobotDockControlsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RobotDockControlsViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory, so the returned provider hands
   * back that same adapter every time. They differ only in whether a javax.inject or a
   * dagger.internal Provider is returned.
   */
  public static Provider<RobotDockControlsViewModel.Factory> create(
      RobotDockControlsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RobotDockControlsViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<RobotDockControlsViewModel.Factory> createFactoryProvider(
      RobotDockControlsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RobotDockControlsViewModel_Factory_Impl(delegateFactory));
  }
}
