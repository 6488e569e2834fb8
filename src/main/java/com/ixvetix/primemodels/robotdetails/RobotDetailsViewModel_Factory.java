/*
 * Builds RobotDetailsViewModel objects from a SavedStateHandle supplied by the caller plus three
 * injected values: shared selector state, asset data and navigation actions. create() stores their
 * providers. get(SavedStateHandle) queries each provider once and then calls the constructor via
 * newInstance().
 */
package com.ixvetix.primemodels.robotdetails;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.navigation.NavigationActions;
import com.ixvetix.primemodels.dataproviders.AssetDataProvider;
import com.ixvetix.primemodels.robotdetails.shared.SharedOnboardingSelectorState;

import dagger.internal.Provider;

public final class RobotDetailsViewModel_Factory {
  /**
   * The onboarding selector and resources list factories take the same state type. Whether all
   * three screens share one object depends on how this provider is bound.
   */
  private final Provider<SharedOnboardingSelectorState> sharedSelectorStateProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<NavigationActions> navigationProvider;

  private RobotDetailsViewModel_Factory(
      Provider<SharedOnboardingSelectorState> sharedSelectorStateProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<NavigationActions> navigationProvider) {
    this.sharedSelectorStateProvider = sharedSelectorStateProvider;
    this.assetDataProvider = assetDataProvider;
    this.navigationProvider = navigationProvider;
  }

  public RobotDetailsViewModel get(SavedStateHandle savedStateHandle) {
    // Each call queries the providers once, in this order: selector state, asset data, navigation.
    // The handle goes first in the constructor call.
    return newInstance(savedStateHandle, sharedSelectorStateProvider.get(), assetDataProvider.get(), navigationProvider.get());
  }

  public static RobotDetailsViewModel_Factory create(
      Provider<SharedOnboardingSelectorState> sharedSelectorStateProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<NavigationActions> navigationProvider) {
    return new RobotDetailsViewModel_Factory(sharedSelectorStateProvider, assetDataProvider, navigationProvider);
  }

  /**
   * Builds the view model directly from values that are already resolved.
   */
  public static RobotDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      SharedOnboardingSelectorState sharedSelectorState, AssetDataProvider assetDataProvider,
      NavigationActions navigationActions) {
    return new RobotDetailsViewModel(savedStateHandle, sharedSelectorState, assetDataProvider, navigationActions);
  }
}
