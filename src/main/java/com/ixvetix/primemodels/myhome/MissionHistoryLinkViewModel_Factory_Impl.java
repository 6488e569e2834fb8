/*
 * Adapts MissionHistoryLinkViewModel_Factory to the MissionHistoryLinkViewModel.Factory interface,
 * so callers supply only a SavedStateHandle, which create forwards to the delegate's get. Each
 * static method wraps a new adapter in InstanceFactory, whose provider returns that same adapter
 * on every get. One returns a javax.inject.Provider and the other a dagger.internal.Provider.
 */
package com.ixvetix.primemodels.myhome;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MissionHistoryLinkViewModel_Factory_Impl implements MissionHistoryLinkViewModel.Factory {
  private final MissionHistoryLinkViewModel_Factory delegateFactory;

  MissionHistoryLinkViewModel_Factory_Impl(MissionHistoryLinkViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MissionHistoryLinkViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  public static Provider<MissionHistoryLinkViewModel.Factory> create(
      MissionHistoryLinkViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MissionHistoryLinkViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MissionHistoryLinkViewModel.Factory> createFactoryProvider(
      MissionHistoryLinkViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MissionHistoryLinkViewModel_Factory_Impl(delegateFactory));
  }
}
