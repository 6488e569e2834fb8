/*
 * Adapts MyHomeViewModel_Factory to the MyHomeViewModel.Factory interface: callers supply only a
 * SavedStateHandle, and the delegate supplies every other dependency.
 */
package com.ixvetix.primemodels.myhome;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MyHomeViewModel_Factory_Impl implements MyHomeViewModel.Factory {
  private final MyHomeViewModel_Factory delegateFactory;

  MyHomeViewModel_Factory_Impl(MyHomeViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MyHomeViewModel create(SavedStateHandle handle) {
    return delegateFactory.get(handle);
  }

  /**
   * Wraps a single adapter in an InstanceFactory, so every get on the returned provider yields
   * that same adapter; createFactoryProvider below does the same but returns the
   * dagger.internal.Provider type.
   */
  public static Provider<MyHomeViewModel.Factory> create(MyHomeViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MyHomeViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MyHomeViewModel.Factory> createFactoryProvider(
      MyHomeViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MyHomeViewModel_Factory_Impl(delegateFactory));
  }
}
