/*
 * Builds RobotErrorCardsViewModel objects from a caller-supplied SavedStateHandle plus eight
 * dependencies drawn from stored providers: asset status, robot health, error card view data, help
 * info, asset data, navigation actions, a schedules interactor and an Android Context. create
 * stores the eight providers once. get pulls one value from each and passes them all, with the
 * handle first, to newInstance, which only runs the constructor. newInstance can also be called
 * directly when the dependencies are already in hand.
 */
package com.ixvetix.primemodels.robotdetails;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.datarepository.RobotHealthRepository;
import com.ixvetix.home.navigation.NavigationActions;
import com.ixvetix.home.screens.productDetails.ErrorCardViewDataProving;
import com.ixvetix.home.screens.util.SchedulesInteractor;
import com.ixvetix.primemodels.dataproviders.AssetDataProvider;
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider;
import com.ixvetix.primemodels.dataproviders.HelpInfoDataProvider;

import dagger.internal.Provider;

public final class RobotErrorCardsViewModel_Factory {
  private final Provider<AssetStatusProvider> assetStatusProvider;

  private final Provider<RobotHealthRepository> robotHealthRepositoryProvider;

  private final Provider<ErrorCardViewDataProving> errorCardViewDataProvider;

  private final Provider<HelpInfoDataProvider> helpInfoProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<NavigationActions> navigationProvider;

  private final Provider<SchedulesInteractor> schedulesInteractorProvider;

  /**
   * The Context comes from a provider like the other dependencies, so which Context the view model
   * receives depends on that binding, not on this class.
   */
  private final Provider<Context> contextProvider;

  private RobotErrorCardsViewModel_Factory(Provider<AssetStatusProvider> assetStatusProvider,
      Provider<RobotHealthRepository> robotHealthRepositoryProvider,
      Provider<ErrorCardViewDataProving> errorCardViewDataProvider,
      Provider<HelpInfoDataProvider> helpInfoProvider, Provider<AssetDataProvider> assetDataProvider,
      Provider<NavigationActions> navigationProvider,
      Provider<SchedulesInteractor> schedulesInteractorProvider, Provider<Context> contextProvider) {
    this.assetStatusProvider = assetStatusProvider;
    this.robotHealthRepositoryProvider = robotHealthRepositoryProvider;
    this.errorCardViewDataProvider = errorCardViewDataProvider;
    this.helpInfoProvider = helpInfoProvider;
    this.assetDataProvider = assetDataProvider;
    this.navigationProvider = navigationProvider;
    this.schedulesInteractorProvider = schedulesInteractorProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call queries all eight providers afresh, in declaration order. A provider that throws
   * stops construction before any view model exists.
   */
  public RobotErrorCardsViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, assetStatusProvider.get(), robotHealthRepositoryProvider.get(), errorCardViewDataProvider.get(), helpInfoProvider.get(), assetDataProvider.get(), navigationProvider.get(), schedulesInteractorProvider.get(), contextProvider.get());
  }

  /**
   * The constructor is private, so this static method is the only way to build the factory. No
   * provider is read here; the providers stay untouched until get is called.
   */
  public static RobotErrorCardsViewModel_Factory create(
      Provider<AssetStatusProvider> assetStatusProvider,
      Provider<RobotHealthRepository> robotHealthRepositoryProvider,
      Provider<ErrorCardViewDataProving> errorCardViewDataProvider,
      Provider<HelpInfoDataProvider> helpInfoProvider, Provider<AssetDataProvider> assetDataProvider,
      Provider<NavigationActions> navigationProvider,
      Provider<SchedulesInteractor> schedulesInteractorProvider, Provider<Context> contextProvider) {
    return new RobotErrorCardsViewModel_Factory(assetStatusProvider, robotHealthRepositoryProvider, errorCardViewDataProvider, helpInfoProvider, assetDataProvider, navigationProvider, schedulesInteractorProvider, contextProvider);
  }

  /**
   * Takes ready values rather than providers and passes them straight to the
   * RobotErrorCardsViewModel constructor in the same order.
   */
  public static RobotErrorCardsViewModel newInstance(SavedStateHandle savedStateHandle,
      AssetStatusProvider assetStatusProvider, RobotHealthRepository robotHealthRepository,
      ErrorCardViewDataProving errorCardViewDataProving,
      HelpInfoDataProvider helpInfoDataProvider, AssetDataProvider assetDataProvider,
      NavigationActions navigationActions, SchedulesInteractor schedulesInteractor,
      Context context) {
    return new RobotErrorCardsViewModel(savedStateHandle, assetStatusProvider, robotHealthRepository, errorCardViewDataProving, helpInfoDataProvider, assetDataProvider, navigationActions, schedulesInteractor, context);
  }
}
