/*
 * A Dagger Factory that builds a new MatterAssetAvailabilityInteractor on each get(), passing it
 * the AssetStateModel that the stored provider yields at that moment. create() only captures the
 * provider. newInstance is the plain constructor call and can be used without a provider.
 */
package com.ixvetix.primemodels.matterflow;

import com.ixvetix.home.screens.util.AssetStateModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MatterAssetAvailabilityInteractor_Factory implements Factory<MatterAssetAvailabilityInteractor> {
  private final Provider<AssetStateModel> assetStateModelProvider;

  private MatterAssetAvailabilityInteractor_Factory(Provider<AssetStateModel> assetStateModel) {
    this.assetStateModelProvider = assetStateModel;
  }

  @Override
  public MatterAssetAvailabilityInteractor get() {
    // The provider is read here and not in the constructor, so the model is resolved lazily for
    // each interactor built.
    return newInstance(assetStateModelProvider.get());
  }

  public static MatterAssetAvailabilityInteractor_Factory create(
      Provider<AssetStateModel> assetStateModel) {
    return new MatterAssetAvailabilityInteractor_Factory(assetStateModel);
  }

  public static MatterAssetAvailabilityInteractor newInstance(AssetStateModel assetStateModel) {
    return new MatterAssetAvailabilityInteractor(assetStateModel);
  }
}
