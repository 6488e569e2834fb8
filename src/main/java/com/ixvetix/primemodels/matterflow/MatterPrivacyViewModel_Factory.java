/*
 * Creates MatterPrivacyViewModel objects from a caller's SavedStateHandle and the
 * MatterPrivacyInteractor from the stored provider. get(handle) resolves the interactor on each
 * call and passes both to newInstance, which calls the constructor with the handle first.
 */
package com.ixvetix.primemodels.matterflow;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

public final class MatterPrivacyViewModel_Factory {
  private final Provider<MatterPrivacyInteractor> privacyInteractorProvider;

  private MatterPrivacyViewModel_Factory(
      Provider<MatterPrivacyInteractor> privacyInteractorProvider) {
    this.privacyInteractorProvider = privacyInteractorProvider;
  }

  public MatterPrivacyViewModel get(SavedStateHandle handle) {
    // MatterFlowViewModel_Factory also injects this same interactor type through its own provider.
    return newInstance(handle, privacyInteractorProvider.get());
  }

  public static MatterPrivacyViewModel_Factory create(
      Provider<MatterPrivacyInteractor> privacyInteractorProvider) {
    return new MatterPrivacyViewModel_Factory(privacyInteractorProvider);
  }

  public static MatterPrivacyViewModel newInstance(SavedStateHandle handle,
      MatterPrivacyInteractor privacyInteractor) {
    return new MatterPrivacyViewModel(handle, privacyInteractor);
  }
}
