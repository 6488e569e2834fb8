/*
 * Builds ResourcesListViewModel objects from a SavedStateHandle supplied by the caller plus five
 * injected values: shared selector state, entitlements, help info, navigation actions and asset
 * state. create() stores one provider per value. get(SavedStateHandle) queries all five once per
 * call and passes them, with the handle first, to newInstance(), which calls the constructor.
 */
package com.ixvetix.primemodels.robotdetails;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.datarepository.EntitlementsRepository;
import com.ixvetix.home.navigation.NavigationActions;
import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.primemodels.dataproviders.HelpInfoDataProvider;
import com.ixvetix.primemodels.robotdetails.shared.SharedOnboardingSelectorState;

import dagger.internal.Provider;

public final class ResourcesListViewModel_Factory {
  /**
   * The onboarding selector and robot details factories take the same
   * SharedOnboardingSelectorState type. This view model therefore sees whatever state those
   * screens share through it, as far as the provider's binding lets them share it.
   */
  private final Provider<SharedOnboardingSelectorState> sharedSelectorStateProvider;

  private final Provider<EntitlementsRepository> entitlementsRepositoryProvider;

  private final Provider<HelpInfoDataProvider> helpInfoProvider;

  private final Provider<NavigationActions> navigationProvider;

  /**
   * AssetStateModel is also the asset input of OnboardingsFlowHandle_Factory.
   */
  private final Provider<AssetStateModel> assetStateProvider;

  private ResourcesListViewModel_Factory(
      Provider<SharedOnboardingSelectorState> sharedSelectorStateProvider,
      Provider<EntitlementsRepository> entitlementsRepositoryProvider,
      Provider<HelpInfoDataProvider> helpInfoProvider, Provider<NavigationActions> navigationProvider,
      Provider<AssetStateModel> assetStateProvider) {
    this.sharedSelectorStateProvider = sharedSelectorStateProvider;
    this.entitlementsRepositoryProvider = entitlementsRepositoryProvider;
    this.helpInfoProvider = helpInfoProvider;
    this.navigationProvider = navigationProvider;
    this.assetStateProvider = assetStateProvider;
  }

  public ResourcesListViewModel get(SavedStateHandle savedStateHandle) {
    // The arguments go in this order: handle, selector state, entitlements, help info, navigation,
    // asset state. A change to the constructor needs this list and newInstance() changed to match.
    return newInstance(savedStateHandle, sharedSelectorStateProvider.get(), entitlementsRepositoryProvider.get(), helpInfoProvider.get(), navigationProvider.get(), assetStateProvider.get());
  }

  public static ResourcesListViewModel_Factory create(
      Provider<SharedOnboardingSelectorState> sharedSelectorStateProvider,
      Provider<EntitlementsRepository> entitlementsRepositoryProvider,
      Provider<HelpInfoDataProvider> helpInfoProvider, Provider<NavigationActions> navigationProvider,
      Provider<AssetStateModel> assetStateProvider) {
    return new ResourcesListViewModel_Factory(sharedSelectorStateProvider, entitlementsRepositoryProvider, helpInfoProvider, navigationProvider, assetStateProvider);
  }

  /**
   * helpInfoProvider holds a HelpInfoDataProvider value, not a Dagger provider.
   */
  public static ResourcesListViewModel newInstance(SavedStateHandle savedStateHandle,
      SharedOnboardingSelectorState sharedSelectorState,
      EntitlementsRepository entitlementsRepository, HelpInfoDataProvider helpInfoProvider,
      NavigationActions navigationActions, AssetStateModel assetStateModel) {
    return new ResourcesListViewModel(savedStateHandle, sharedSelectorState, entitlementsRepository, helpInfoProvider, navigationActions, assetStateModel);
  }
}
