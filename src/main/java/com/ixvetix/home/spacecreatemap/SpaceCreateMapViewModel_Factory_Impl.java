/*
 * Adapts SpaceCreateMapViewModel_Factory to the SpaceCreateMapViewModel.Factory interface, so a
 * caller holding only a SavedStateHandle can obtain a view model. create() forwards straight to
 * the delegate's get().
 */
package com.ixvetix.home.spacecreatemap;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@SuppressWarnings("deprecation")
public final class SpaceCreateMapViewModel_Factory_Impl implements SpaceCreateMapViewModel.Factory {
  private final SpaceCreateMapViewModel_Factory delegateFactory;

  SpaceCreateMapViewModel_Factory_Impl(SpaceCreateMapViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SpaceCreateMapViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  /**
   * Both static methods wrap one new Impl in InstanceFactory, whose get() returns that same object
   * each time. They differ only in which Provider type they return.
   */
  public static Provider<SpaceCreateMapViewModel.Factory> create(
      SpaceCreateMapViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SpaceCreateMapViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SpaceCreateMapViewModel.Factory> createFactoryProvider(
      SpaceCreateMapViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SpaceCreateMapViewModel_Factory_Impl(delegateFactory));
  }
}
