/*
 * Adapts a delegate factory to the SpaceDetailsAggregateViewModel.Factory interface, so a caller
 * passes a SavedStateHandle and gets a view model back. Both static helpers wrap one new adapter
 * in a Dagger InstanceFactory, whose provider hands out that same adapter on every get.
 */
package com.ixvetix.home.spacedetails;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SpaceDetailsAggregateViewModel_Factory_Impl implements SpaceDetailsAggregateViewModel.Factory {
  private final SpaceDetailsAggregateViewModel_Factory delegateFactory;

  SpaceDetailsAggregateViewModel_Factory_Impl(SpaceDetailsAggregateViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SpaceDetailsAggregateViewModel create(SavedStateHandle handle) {
    // The handle is forwarded unchanged; the delegate builds the view model and supplies its other
    // dependencies.
    return delegateFactory.get(handle);
  }

  public static Provider<SpaceDetailsAggregateViewModel.Factory> create(
      SpaceDetailsAggregateViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SpaceDetailsAggregateViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SpaceDetailsAggregateViewModel.Factory> createFactoryProvider(
      SpaceDetailsAggregateViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SpaceDetailsAggregateViewModel_Factory_Impl(delegateFactory));
  }
}
