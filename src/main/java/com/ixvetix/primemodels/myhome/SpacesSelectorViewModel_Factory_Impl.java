/*
 * Presents SpacesSelectorViewModel_Factory as the SpacesSelectorViewModel.Factory interface:
 * create takes only the SavedStateHandle and delegates to the wrapped factory's get, which fills
 * in the remaining dependencies.
 */
package com.ixvetix.primemodels.myhome;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SpacesSelectorViewModel_Factory_Impl implements SpacesSelectorViewModel.Factory {
  private final SpacesSelectorViewModel_Factory delegateFactory;

  SpacesSelectorViewModel_Factory_Impl(SpacesSelectorViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SpacesSelectorViewModel create(SavedStateHandle handle) {
    return delegateFactory.get(handle);
  }

  /**
   * Builds exactly one adapter and wraps it in an InstanceFactory, so every get on the returned
   * provider returns that same adapter.
   */
  public static Provider<SpacesSelectorViewModel.Factory> create(
      SpacesSelectorViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SpacesSelectorViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Works like create but is typed as dagger.internal.Provider; each call still builds its own
   * adapter, so calling both gives two separate adapters around the same delegate.
   */
  public static dagger.internal.Provider<SpacesSelectorViewModel.Factory> createFactoryProvider(
      SpacesSelectorViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SpacesSelectorViewModel_Factory_Impl(delegateFactory));
  }
}
