/*
 * Adapts MyRoutinesListViewModel_Factory to the MyRoutinesListViewModel.Factory interface.
 * create(SavedStateHandle) forwards to the delegate's get(), so the handle passes straight
 * through. Both static methods wrap one new adapter in an InstanceFactory, which returns that same
 * adapter from every get().
 */
package com.ixvetix.primemodels.myroutineslist;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MyRoutinesListViewModel_Factory_Impl implements MyRoutinesListViewModel.Factory {
  private final MyRoutinesListViewModel_Factory delegateFactory;

  MyRoutinesListViewModel_Factory_Impl(MyRoutinesListViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MyRoutinesListViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  public static Provider<MyRoutinesListViewModel.Factory> create(
      MyRoutinesListViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MyRoutinesListViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * This does the same as the static create(delegate), but the result is typed as
   * dagger.internal.Provider rather than javax.inject.Provider.
   */
  public static dagger.internal.Provider<MyRoutinesListViewModel.Factory> createFactoryProvider(
      MyRoutinesListViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MyRoutinesListViewModel_Factory_Impl(delegateFactory));
  }
}
