/*
 * Assisted factory for MessMakersSurveyViewModel: the caller supplies the SavedStateHandle, and
 * six more dependencies come from Dagger providers captured when the factory is made. create
 * stores the providers, and get(SavedStateHandle) resolves each of them once per call and hands
 * everything to newInstance, which invokes the constructor. The class implements no factory
 * interface itself; MessMakersSurveyViewModel_Factory_Impl wraps it to meet the
 * MessMakersSurveyViewModel.Factory contract.
 */
package com.ixvetix.primemodels.messmakerssurvey;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.data.restservices.households.repository.HouseholdsRepository;
import com.ixvetix.home.datarepository.AssetRepository;
import com.ixvetix.home.datarepository.HouseholdRepository;
import com.ixvetix.home.datarepository.OnboardingInteractor;
import com.ixvetix.home.navigation.GigyaModel;
import com.ixvetix.home.navigation.NavigationActions;

import dagger.internal.Provider;

public final class MessMakersSurveyViewModel_Factory {
  private final Provider<HouseholdRepository> householdRepositoryProvider;

  /**
   * Provides the HouseholdsRepository type, which is separate from the HouseholdRepository above;
   * its value becomes the constructor's third argument.
   */
  private final Provider<HouseholdsRepository> messMakerRepositoryProvider;

  private final Provider<NavigationActions> navigationActionsProvider;

  private final Provider<AssetRepository> assetRepositoryProvider;

  private final Provider<OnboardingInteractor> onboardingInteractorProvider;

  private final Provider<GigyaModel> gigyaModelProvider;

  private MessMakersSurveyViewModel_Factory(
      Provider<HouseholdRepository> householdRepositoryProvider,
      Provider<HouseholdsRepository> messMakerRepositoryProvider,
      Provider<NavigationActions> navigationActionsProvider,
      Provider<AssetRepository> assetRepositoryProvider,
      Provider<OnboardingInteractor> onboardingInteractorProvider,
      Provider<GigyaModel> gigyaModelProvider) {
    this.householdRepositoryProvider = householdRepositoryProvider;
    this.messMakerRepositoryProvider = messMakerRepositoryProvider;
    this.navigationActionsProvider = navigationActionsProvider;
    this.assetRepositoryProvider = assetRepositoryProvider;
    this.onboardingInteractorProvider = onboardingInteractorProvider;
    this.gigyaModelProvider = gigyaModelProvider;
  }

  /**
   * The handle comes first and the six provider values follow in constructor order. Every provider
   * is queried on each call, so a new view model gets whatever each provider returns at that
   * moment.
   */
  public MessMakersSurveyViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, householdRepositoryProvider.get(), messMakerRepositoryProvider.get(), navigationActionsProvider.get(), assetRepositoryProvider.get(), onboardingInteractorProvider.get(), gigyaModelProvider.get());
  }

  public static MessMakersSurveyViewModel_Factory create(
      Provider<HouseholdRepository> householdRepositoryProvider,
      Provider<HouseholdsRepository> messMakerRepositoryProvider,
      Provider<NavigationActions> navigationActionsProvider,
      Provider<AssetRepository> assetRepositoryProvider,
      Provider<OnboardingInteractor> onboardingInteractorProvider,
      Provider<GigyaModel> gigyaModelProvider) {
    return new MessMakersSurveyViewModel_Factory(householdRepositoryProvider, messMakerRepositoryProvider, navigationActionsProvider, assetRepositoryProvider, onboardingInteractorProvider, gigyaModelProvider);
  }

  /**
   * Static, so code that already holds all seven values can build the view model without going
   * through any provider.
   */
  public static MessMakersSurveyViewModel newInstance(SavedStateHandle savedStateHandle,
      HouseholdRepository householdRepository, HouseholdsRepository messMakerRepository,
      NavigationActions navigationActions, AssetRepository assetRepository,
      OnboardingInteractor onboardingInteractor, GigyaModel gigyaModel) {
    return new MessMakersSurveyViewModel(savedStateHandle, householdRepository, messMakerRepository, navigationActions, assetRepository, onboardingInteractor, gigyaModel);
  }
}
