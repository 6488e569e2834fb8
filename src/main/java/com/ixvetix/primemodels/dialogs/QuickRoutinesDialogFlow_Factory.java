/*
 * Builds QuickRoutinesDialogFlow objects for Dagger by pulling three dependencies from injected
 * providers and passing them to the flow's constructor. Callers get the factory through create and
 * then call get once for each flow they need. newInstance does the same construction from values
 * that are already resolved.
 */
package com.ixvetix.primemodels.dialogs;

import com.ixvetix.primemodels.common.args.ArgsProvider;
import com.ixvetix.primemodels.dataproviders.AssetDataProvider;
import com.ixvetix.primemodels.dataproviders.FavoritesDataProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class QuickRoutinesDialogFlow_Factory implements Factory<QuickRoutinesDialogFlow> {
  /**
   * Holds the provider for the favorites data provider, and get queries it on every call, so
   * whether that dependency is shared is decided by its binding, not by this class.
   */
  private final Provider<FavoritesDataProvider> favoritesDataProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<ArgsProvider> argsProvider;

  private QuickRoutinesDialogFlow_Factory(Provider<FavoritesDataProvider> favoritesDataProvider, Provider<AssetDataProvider> assetDataProvider, Provider<ArgsProvider> argsProvider) {
    this.favoritesDataProvider = favoritesDataProvider;
    this.assetDataProvider = assetDataProvider;
    this.argsProvider = argsProvider;
  }

  @Override
  public QuickRoutinesDialogFlow get() {
		// Resolves all three providers again on each call and builds a new flow, so two calls give
		// two distinct flow objects.
		return newInstance(favoritesDataProvider.get(), assetDataProvider.get(), argsProvider.get());
  }

  public static QuickRoutinesDialogFlow_Factory create(Provider<FavoritesDataProvider> favoritesDataProvider, Provider<AssetDataProvider> assetDataProvider, Provider<ArgsProvider> argsProvider) {
    return new QuickRoutinesDialogFlow_Factory(favoritesDataProvider, assetDataProvider, argsProvider);
  }

  public static QuickRoutinesDialogFlow newInstance(FavoritesDataProvider favoritesDataProvider, AssetDataProvider assetDataProvider, ArgsProvider argsProvider) {
    return new QuickRoutinesDialogFlow(favoritesDataProvider, assetDataProvider, argsProvider);
  }
}
