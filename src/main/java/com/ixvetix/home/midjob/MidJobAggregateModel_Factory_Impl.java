/*
 * Adapts MidJobAggregateModel_Factory to the MidJobAggregateModel.Factory interface, so a caller
 * that holds only the interface can pass a SavedStateHandle and get a model back. Both static
 * methods wrap one new adapter in an InstanceFactory that always returns that adapter; they differ
 * only in whether they expose a javax or a Dagger Provider.
 */
package com.ixvetix.home.midjob;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MidJobAggregateModel_Factory_Impl implements MidJobAggregateModel.Factory {
  private final MidJobAggregateModel_Factory delegateFactory;

  MidJobAggregateModel_Factory_Impl(MidJobAggregateModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MidJobAggregateModel create(SavedStateHandle handle) {
    // Delegates straight to the factory, so each call yields a new model with newly resolved
    // dependencies.
    return delegateFactory.get(handle);
  }

  public static Provider<MidJobAggregateModel.Factory> create(
      MidJobAggregateModel_Factory delegateFactory) {
    return InstanceFactory.create(new MidJobAggregateModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MidJobAggregateModel.Factory> createFactoryProvider(
      MidJobAggregateModel_Factory delegateFactory) {
    return InstanceFactory.create(new MidJobAggregateModel_Factory_Impl(delegateFactory));
  }
}
