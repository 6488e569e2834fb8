/*
 * Builds MyRoutinesListViewModel objects that need a SavedStateHandle, known only when get() is
 * called, plus five injected dependencies. create() stores five Dagger providers.
 * get(SavedStateHandle) pulls one value from each provider and passes everything to newInstance(),
 * which calls the constructor. The handle is always the first constructor argument, followed by
 * the provided values in field order.
 */
package com.ixvetix.primemodels.myroutineslist;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.datarepository.FavoritesApiRepository;
import com.ixvetix.home.navigation.NavigationActions;
import com.ixvetix.primemodels.common.args.ArgsProvider;
import com.ixvetix.primemodels.dataproviders.FavoritesDataProvider;
import com.ixvetix.primemodels.dataproviders.RoutinesDataProvider;

import dagger.internal.Provider;

public final class MyRoutinesListViewModel_Factory {
  /**
   * The provider fields are read only inside get(), so their values are fetched for each new view
   * model and not when the factory is built.
   */
  private final Provider<RoutinesDataProvider> routinesDataProvider;

  private final Provider<FavoritesDataProvider> favoritesDataProvider;

  private final Provider<FavoritesApiRepository> favoritesAPIProvider;

  private final Provider<NavigationActions> navigationProvider;

  private final Provider<ArgsProvider> argsProvider;

  private MyRoutinesListViewModel_Factory(Provider<RoutinesDataProvider> routinesDataProvider,
      Provider<FavoritesDataProvider> favoritesDataProvider,
      Provider<FavoritesApiRepository> favoritesAPIProvider,
      Provider<NavigationActions> navigationProvider, Provider<ArgsProvider> argsProvider) {
    this.routinesDataProvider = routinesDataProvider;
    this.favoritesDataProvider = favoritesDataProvider;
    this.favoritesAPIProvider = favoritesAPIProvider;
    this.navigationProvider = navigationProvider;
    this.argsProvider = argsProvider;
  }

  /**
   * The providers are queried once per call, left to right: routines, favorites, favorites API,
   * navigation, args. If any of them throws, construction stops before the view model exists.
   */
  public MyRoutinesListViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, routinesDataProvider.get(), favoritesDataProvider.get(), favoritesAPIProvider.get(), navigationProvider.get(), argsProvider.get());
  }

  public static MyRoutinesListViewModel_Factory create(
      Provider<RoutinesDataProvider> routinesDataProvider,
      Provider<FavoritesDataProvider> favoritesDataProvider,
      Provider<FavoritesApiRepository> favoritesAPIProvider,
      Provider<NavigationActions> navigationProvider, Provider<ArgsProvider> argsProvider) {
    return new MyRoutinesListViewModel_Factory(routinesDataProvider, favoritesDataProvider, favoritesAPIProvider, navigationProvider, argsProvider);
  }

  /**
   * Builds the view model from six values the caller already holds, without touching the stored
   * providers.
   */
  public static MyRoutinesListViewModel newInstance(SavedStateHandle savedStateHandle,
      RoutinesDataProvider routinesDataProvider, FavoritesDataProvider favoritesDataProvider,
      FavoritesApiRepository favoritesAPIProvider, NavigationActions navigationProvider,
      ArgsProvider argsProvider) {
    return new MyRoutinesListViewModel(savedStateHandle, routinesDataProvider, favoritesDataProvider, favoritesAPIProvider, navigationProvider, argsProvider);
  }
}
