/*
 * Adapts MapCardViewModel_Factory to the MapCardViewModel.Factory interface by forwarding the
 * SavedStateHandle from create to the delegate's get. Each static method wraps a new adapter in
 * InstanceFactory, so its provider hands back that one adapter every time. The two methods return
 * different provider types.
 */
package com.ixvetix.primemodels.myhome;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MapCardViewModel_Factory_Impl implements MapCardViewModel.Factory {
  private final MapCardViewModel_Factory delegateFactory;

  MapCardViewModel_Factory_Impl(MapCardViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MapCardViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  public static Provider<MapCardViewModel.Factory> create(MapCardViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MapCardViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MapCardViewModel.Factory> createFactoryProvider(
      MapCardViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MapCardViewModel_Factory_Impl(delegateFactory));
  }
}
