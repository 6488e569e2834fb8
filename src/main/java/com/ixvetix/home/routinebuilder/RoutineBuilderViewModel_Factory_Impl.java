/*
 * Adapts RoutineBuilderViewModel_Factory to the RoutineBuilderViewModel.Factory interface by
 * forwarding create(SavedStateHandle) to the delegate's get(). Each static method wraps one new
 * adapter in an InstanceFactory, so every lookup through the returned Provider yields that same
 * adapter.
 */
package com.ixvetix.home.routinebuilder;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RoutineBuilderViewModel_Factory_Impl implements RoutineBuilderViewModel.Factory {
  private final RoutineBuilderViewModel_Factory delegateFactory;

  RoutineBuilderViewModel_Factory_Impl(RoutineBuilderViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RoutineBuilderViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  public static Provider<RoutineBuilderViewModel.Factory> create(
      RoutineBuilderViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RoutineBuilderViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same as create(delegateFactory), but typed as dagger.internal.Provider instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<RoutineBuilderViewModel.Factory> createFactoryProvider(
      RoutineBuilderViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RoutineBuilderViewModel_Factory_Impl(delegateFactory));
  }
}
