/*
 * Builds MatterPrepareSetupViewModel objects from a SavedStateHandle passed on each call and the
 * MatterBluetoothInteractor the stored provider supplies. create() captures the provider.
 * get(handle) resolves it and calls newInstance, which invokes the constructor with the handle
 * first.
 */
package com.ixvetix.primemodels.matterflow;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

public final class MatterPrepareSetupViewModel_Factory {
  private final Provider<MatterBluetoothInteractor> matterBluetoothInteractorProvider;

  private MatterPrepareSetupViewModel_Factory(
      Provider<MatterBluetoothInteractor> matterBluetoothInteractorProvider) {
    this.matterBluetoothInteractorProvider = matterBluetoothInteractorProvider;
  }

  public MatterPrepareSetupViewModel get(SavedStateHandle handle) {
    // The interactor is looked up anew on each call, so whether instances are shared depends on
    // its binding.
    return newInstance(handle, matterBluetoothInteractorProvider.get());
  }

  public static MatterPrepareSetupViewModel_Factory create(
      Provider<MatterBluetoothInteractor> matterBluetoothInteractorProvider) {
    return new MatterPrepareSetupViewModel_Factory(matterBluetoothInteractorProvider);
  }

  public static MatterPrepareSetupViewModel newInstance(SavedStateHandle handle,
      MatterBluetoothInteractor matterBluetoothInteractor) {
    return new MatterPrepareSetupViewModel(handle, matterBluetoothInteractor);
  }
}
