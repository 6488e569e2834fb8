/*
 * Builds MatterFlowViewModel objects from five Dagger providers plus a SavedStateHandle that the
 * caller supplies on each call. create() captures the repository provider and the four interactor
 * providers without resolving them. get(handle) resolves all five and hands them, with the handle,
 * to newInstance, which is the direct constructor call. Unlike the map list edit factory, this one
 * passes the handle as the first constructor argument. MatterFlowViewModel_Factory_Impl wraps this
 * class to expose it as MatterFlowViewModel.Factory.
 */
package com.ixvetix.primemodels.matterflow;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.datarepository.MatterDataRepository;

import dagger.internal.Provider;

public final class MatterFlowViewModel_Factory {
  private final Provider<MatterDataRepository> matterDataRepositoryProvider;

  private final Provider<MatterPrivacyInteractor> privacyInteractorProvider;

  /**
   * MatterPrepareSetupViewModel_Factory also takes a MatterBluetoothInteractor provider, and each
   * of the two factories holds its own reference to it.
   */
  private final Provider<MatterBluetoothInteractor> matterBluetoothInteractorProvider;

  private final Provider<MatterAssetAvailabilityInteractor> matterAssetAvailabilityInteractorProvider;

  /**
   * MatterPairingCodeViewModel_Factory also needs MatterPairingCodeInteractor. That interactor's
   * own factory pulls in a MatterShareDeviceInteractor and a ScreenScopeHolder.
   */
  private final Provider<MatterPairingCodeInteractor> matterPairingCodeInteractorProvider;

  private MatterFlowViewModel_Factory(
      Provider<MatterDataRepository> matterDataRepositoryProvider,
      Provider<MatterPrivacyInteractor> privacyInteractorProvider,
      Provider<MatterBluetoothInteractor> matterBluetoothInteractorProvider,
      Provider<MatterAssetAvailabilityInteractor> matterAssetAvailabilityInteractorProvider,
      Provider<MatterPairingCodeInteractor> matterPairingCodeInteractorProvider) {
    this.matterDataRepositoryProvider = matterDataRepositoryProvider;
    this.privacyInteractorProvider = privacyInteractorProvider;
    this.matterBluetoothInteractorProvider = matterBluetoothInteractorProvider;
    this.matterAssetAvailabilityInteractorProvider = matterAssetAvailabilityInteractorProvider;
    this.matterPairingCodeInteractorProvider = matterPairingCodeInteractorProvider;
  }

  public MatterFlowViewModel get(SavedStateHandle handle) {
    // Providers are resolved in field order on each call. If any of them throws, no view model is
    // created and the instances already resolved are simply dropped.
    return newInstance(handle, matterDataRepositoryProvider.get(), privacyInteractorProvider.get(), matterBluetoothInteractorProvider.get(), matterAssetAvailabilityInteractorProvider.get(), matterPairingCodeInteractorProvider.get());
  }

  public static MatterFlowViewModel_Factory create(
      Provider<MatterDataRepository> matterDataRepositoryProvider,
      Provider<MatterPrivacyInteractor> privacyInteractorProvider,
      Provider<MatterBluetoothInteractor> matterBluetoothInteractorProvider,
      Provider<MatterAssetAvailabilityInteractor> matterAssetAvailabilityInteractorProvider,
      Provider<MatterPairingCodeInteractor> matterPairingCodeInteractorProvider) {
    return new MatterFlowViewModel_Factory(matterDataRepositoryProvider, privacyInteractorProvider, matterBluetoothInteractorProvider, matterAssetAvailabilityInteractorProvider, matterPairingCodeInteractorProvider);
  }

  public static MatterFlowViewModel newInstance(SavedStateHandle handle,
      MatterDataRepository matterDataRepository, MatterPrivacyInteractor privacyInteractor,
      MatterBluetoothInteractor matterBluetoothInteractor,
      MatterAssetAvailabilityInteractor matterAssetAvailabilityInteractor,
      MatterPairingCodeInteractor matterPairingCodeInteractor) {
    return new MatterFlowViewModel(handle, matterDataRepository, privacyInteractor, matterBluetoothInteractor, matterAssetAvailabilityInteractor, matterPairingCodeInteractor);
  }
}
