/*
 * Adapts MapListEditScreenViewModel_Factory to the MapListEditScreenViewModel.Factory interface,
 * so callers can create a view model from just a SavedStateHandle. create and
 * createFactoryProvider each wrap a new adapter in an InstanceFactory. They differ only in whether
 * the returned provider type is the javax.inject one or the dagger.internal one.
 */
package com.ixvetix.primemodels.maplisteditscreen;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

// com.ixvetix.primemodels.maplisteditscreen.MapListEditScreenViewModel_Factory_Impl
public final class MapListEditScreenViewModel_Factory_Impl implements MapListEditScreenViewModel.Factory {
  private final MapListEditScreenViewModel_Factory delegateFactory;

  MapListEditScreenViewModel_Factory_Impl(MapListEditScreenViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MapListEditScreenViewModel create(SavedStateHandle handle) {
    // Forwards the handle unchanged, because all dependency lookup happens in the delegate.
    return delegateFactory.get(handle);
  }

  public static Provider<MapListEditScreenViewModel.Factory> create(
      MapListEditScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MapListEditScreenViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MapListEditScreenViewModel.Factory> createFactoryProvider(
      MapListEditScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MapListEditScreenViewModel_Factory_Impl(delegateFactory));
  }
}
