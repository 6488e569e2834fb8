/*
 * Adapts ActivityCardViewModel_Factory to the ActivityCardViewModel.Factory interface: create
 * takes the SavedStateHandle and forwards it to the delegate's get. Both static methods wrap a new
 * adapter in InstanceFactory, whose provider returns that same adapter on every get. They differ
 * only in returning a javax.inject.Provider or a dagger.internal.Provider.
 */
package com.ixvetix.primemodels.myhome;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ActivityCardViewModel_Factory_Impl implements ActivityCardViewModel.Factory {
  private final ActivityCardViewModel_Factory delegateFactory;

  ActivityCardViewModel_Factory_Impl(ActivityCardViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ActivityCardViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  public static Provider<ActivityCardViewModel.Factory> create(
      ActivityCardViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ActivityCardViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ActivityCardViewModel.Factory> createFactoryProvider(
      ActivityCardViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ActivityCardViewModel_Factory_Impl(delegateFactory));
  }
}
