/*
 * Creates MatterPairingCodeViewModel objects from a caller-supplied SavedStateHandle and a
 * MatterPairingCodeInteractor taken from the stored provider. get(handle) resolves the provider on
 * each call and defers to newInstance, which calls the constructor with the handle first.
 */
package com.ixvetix.primemodels.matterflow;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

public final class MatterPairingCodeViewModel_Factory {
  private final Provider<MatterPairingCodeInteractor> matterPairingCodeInteractorProvider;

  private MatterPairingCodeViewModel_Factory(
      Provider<MatterPairingCodeInteractor> matterPairingCodeInteractorProvider) {
    this.matterPairingCodeInteractorProvider = matterPairingCodeInteractorProvider;
  }

  public MatterPairingCodeViewModel get(SavedStateHandle handle) {
    // The provider is looked up again for each view model, so whether the interactor is shared
    // follows its binding's scope.
    return newInstance(handle, matterPairingCodeInteractorProvider.get());
  }

  public static MatterPairingCodeViewModel_Factory create(
      Provider<MatterPairingCodeInteractor> matterPairingCodeInteractorProvider) {
    return new MatterPairingCodeViewModel_Factory(matterPairingCodeInteractorProvider);
  }

  public static MatterPairingCodeViewModel newInstance(SavedStateHandle handle,
      MatterPairingCodeInteractor matterPairingCodeInteractor) {
    return new MatterPairingCodeViewModel(handle, matterPairingCodeInteractor);
  }
}
