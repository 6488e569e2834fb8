/*
 * Adapts MapEditViewModel_Factory to the MapEditViewModel.Factory interface, so a caller that
 * holds only the interface can pass a SavedStateHandle and receive a view model. Each static
 * method wraps one new adapter in an InstanceFactory, whose get returns that same adapter; the two
 * methods differ only in the Provider type they return.
 */
package com.ixvetix.home.mapEdit;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MapEditViewModel_Factory_Impl implements MapEditViewModel.Factory {
  private final MapEditViewModel_Factory delegateFactory;

  MapEditViewModel_Factory_Impl(MapEditViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MapEditViewModel create(SavedStateHandle handle) {
    // Delegates directly, so every call builds a new view model with freshly resolved
    // dependencies.
    return delegateFactory.get(handle);
  }

  public static Provider<MapEditViewModel.Factory> create(
      MapEditViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MapEditViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MapEditViewModel.Factory> createFactoryProvider(
      MapEditViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MapEditViewModel_Factory_Impl(delegateFactory));
  }
}
