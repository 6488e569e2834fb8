/*
 * Adapts ResourcesListViewModel_Factory to the ResourcesListViewModel.Factory interface.
 * create(SavedStateHandle) forwards the handle to the delegate's get(). Both static methods wrap
 * one new adapter in an InstanceFactory, which returns that same adapter from every get().
 */
package com.ixvetix.primemodels.robotdetails;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ResourcesListViewModel_Factory_Impl implements ResourcesListViewModel.Factory {
  private final ResourcesListViewModel_Factory delegateFactory;

  ResourcesListViewModel_Factory_Impl(ResourcesListViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ResourcesListViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  public static Provider<ResourcesListViewModel.Factory> create(
      ResourcesListViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ResourcesListViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same as the static create(delegate), but typed as dagger.internal.Provider instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<ResourcesListViewModel.Factory> createFactoryProvider(
      ResourcesListViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ResourcesListViewModel_Factory_Impl(delegateFactory));
  }
}
