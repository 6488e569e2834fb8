/*
 * Adapts AutomationsRoutineBuilderViewModel_Factory to the
 * AutomationsRoutineBuilderViewModel.Factory interface by forwarding each SavedStateHandle to the
 * delegate's get method. Both static creators wrap a new adapter in InstanceFactory. The resulting
 * provider always returns that same adapter; the two creators differ only in whether the provider
 * type is javax.inject or dagger.internal.
 */
package com.ixvetix.home.automationdetails;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AutomationsRoutineBuilderViewModel_Factory_Impl implements AutomationsRoutineBuilderViewModel.Factory {
  private final AutomationsRoutineBuilderViewModel_Factory delegateFactory;

  AutomationsRoutineBuilderViewModel_Factory_Impl(
      AutomationsRoutineBuilderViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AutomationsRoutineBuilderViewModel create(SavedStateHandle savedStateHandle) {
    // A new view model is built on every call, because the delegate pulls fresh values from its
    // providers each time.
    return delegateFactory.get(savedStateHandle);
  }

  public static Provider<AutomationsRoutineBuilderViewModel.Factory> create(
      AutomationsRoutineBuilderViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AutomationsRoutineBuilderViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AutomationsRoutineBuilderViewModel.Factory> createFactoryProvider(
      AutomationsRoutineBuilderViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AutomationsRoutineBuilderViewModel_Factory_Impl(delegateFactory));
  }
}
