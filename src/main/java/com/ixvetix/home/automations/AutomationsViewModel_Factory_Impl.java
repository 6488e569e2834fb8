/*
 * Adapts AutomationsViewModel_Factory to the AutomationsViewModel.Factory interface, so callers
 * create a view model by passing only a SavedStateHandle. The static methods wrap a new adapter in
 * an InstanceFactory, which then returns that same adapter on every get.
 */
package com.ixvetix.home.automations;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AutomationsViewModel_Factory_Impl implements AutomationsViewModel.Factory {
  private final AutomationsViewModel_Factory delegateFactory;

  AutomationsViewModel_Factory_Impl(AutomationsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AutomationsViewModel create(SavedStateHandle setup) {
    return delegateFactory.get(setup);
  }

  /**
   * This overload returns the adapter typed as a javax.inject.Provider.
   */
  public static Provider<AutomationsViewModel.Factory> create(
      AutomationsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AutomationsViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same wrapping as create, but typed as dagger.internal.Provider for callers that need that
   * interface.
   */
  public static dagger.internal.Provider<AutomationsViewModel.Factory> createFactoryProvider(
      AutomationsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AutomationsViewModel_Factory_Impl(delegateFactory));
  }
}
