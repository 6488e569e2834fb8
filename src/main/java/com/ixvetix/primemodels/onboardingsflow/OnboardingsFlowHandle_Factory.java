/*
 * Provides OnboardingsFlowHandle objects through Dagger's Factory. create() keeps providers for an
 * AssetStateModel and an OnboardingInteractor. Each get() asks both providers for a value and
 * builds a new handle from them via newInstance().
 */
package com.ixvetix.primemodels.onboardingsflow;

import com.ixvetix.home.datarepository.OnboardingInteractor;
import com.ixvetix.home.screens.util.AssetStateModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OnboardingsFlowHandle_Factory implements Factory<OnboardingsFlowHandle> {
  private final Provider<AssetStateModel> assetsProvider;

  private final Provider<OnboardingInteractor> onboardingInteractorProvider;

  private OnboardingsFlowHandle_Factory(Provider<AssetStateModel> assetsProvider,
      Provider<OnboardingInteractor> onboardingInteractorProvider) {
    this.assetsProvider = assetsProvider;
    this.onboardingInteractorProvider = onboardingInteractorProvider;
  }

  @Override
  public OnboardingsFlowHandle get() {
    // The asset state is fetched before the interactor, which matches the constructor's parameter
    // order. Each call produces a separate handle.
    return newInstance(assetsProvider.get(), onboardingInteractorProvider.get());
  }

  public static OnboardingsFlowHandle_Factory create(Provider<AssetStateModel> assetsProvider,
      Provider<OnboardingInteractor> onboardingInteractorProvider) {
    return new OnboardingsFlowHandle_Factory(assetsProvider, onboardingInteractorProvider);
  }

  /**
   * Builds the handle directly from values supplied by the caller and skips the stored providers.
   */
  public static OnboardingsFlowHandle newInstance(AssetStateModel assetStateModel,
      OnboardingInteractor onboardingInteractor) {
    return new OnboardingsFlowHandle(assetStateModel, onboardingInteractor);
  }
}
