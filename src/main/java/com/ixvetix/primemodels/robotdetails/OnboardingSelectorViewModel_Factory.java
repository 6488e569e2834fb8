/*
 * Builds OnboardingSelectorViewModel objects from a SavedStateHandle supplied by the caller plus
 * three injected values: shared selector state, asset data and navigation actions. create() stores
 * their providers. get(SavedStateHandle) queries each provider once and then calls the constructor
 * through newInstance().
 */
package com.ixvetix.primemodels.robotdetails;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.navigation.NavigationActions;
import com.ixvetix.primemodels.dataproviders.AssetDataProvider;
import com.ixvetix.primemodels.robotdetails.shared.SharedOnboardingSelectorState;

import dagger.internal.Provider;

public final class OnboardingSelectorViewModel_Factory {
  /**
   * SharedOnboardingSelectorState is also an input to RobotDetailsViewModel and
   * ResourcesListViewModel. Whether they all receive the same object depends on how this provider
   * is bound.
   */
  private final Provider<SharedOnboardingSelectorState> sharedSelectorStateProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<NavigationActions> navigationProvider;

  private OnboardingSelectorViewModel_Factory(
      Provider<SharedOnboardingSelectorState> sharedSelectorStateProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<NavigationActions> navigationProvider) {
    this.sharedSelectorStateProvider = sharedSelectorStateProvider;
    this.assetDataProvider = assetDataProvider;
    this.navigationProvider = navigationProvider;
  }

  public OnboardingSelectorViewModel get(SavedStateHandle savedStateHandle) {
    // Each call queries the three providers once, in this order: selector state, asset data,
    // navigation. The handle comes first in the constructor call.
    return newInstance(savedStateHandle, sharedSelectorStateProvider.get(), assetDataProvider.get(), navigationProvider.get());
  }

  public static OnboardingSelectorViewModel_Factory create(
      Provider<SharedOnboardingSelectorState> sharedSelectorStateProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<NavigationActions> navigationProvider) {
    return new OnboardingSelectorViewModel_Factory(sharedSelectorStateProvider, assetDataProvider, navigationProvider);
  }

  /**
   * Builds the view model directly from values that are already resolved.
   */
  public static OnboardingSelectorViewModel newInstance(SavedStateHandle savedStateHandle,
      SharedOnboardingSelectorState sharedSelectorState, AssetDataProvider assetDataProvider,
      NavigationActions navigationActions) {
    return new OnboardingSelectorViewModel(savedStateHandle, sharedSelectorState, assetDataProvider, navigationActions);
  }
}
