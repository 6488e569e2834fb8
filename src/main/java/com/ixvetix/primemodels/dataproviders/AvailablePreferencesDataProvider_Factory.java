/*
 * Builds AvailablePreferencesDataProvider from five inputs: a MissionRepository, an
 * AssetDataProvider, an AssetStateModel, a CachedRoutinesRepository and a ScreenScopeHolder.
 * create stores one Provider per input without resolving anything. get resolves them all at call
 * time and passes them to newInstance, which invokes the constructor. Because one input is another
 * data provider, the AssetDataProvider binding must be resolvable wherever this one is.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.data.restservices.routines.repository.CachedRoutinesRepository;
import com.ixvetix.home.datarepository.MissionRepository;
import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AvailablePreferencesDataProvider_Factory implements Factory<AvailablePreferencesDataProvider> {
  private final Provider<MissionRepository> missionRepositoryProvider;

  /**
   * Despite the field name, this holds a Provider of AssetDataProvider; get calls its get to
   * obtain the AssetDataProvider itself.
   */
  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<AssetStateModel> assetStateModelProvider;

  private final Provider<CachedRoutinesRepository> cachedRoutinesRepositoryProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private AvailablePreferencesDataProvider_Factory(
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<CachedRoutinesRepository> cachedRoutinesRepositoryProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.assetDataProvider = assetDataProvider;
    this.assetStateModelProvider = assetStateModelProvider;
    this.cachedRoutinesRepositoryProvider = cachedRoutinesRepositoryProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  @Override
  public AvailablePreferencesDataProvider get() {
    // Each call fetches all five inputs in declaration order and returns a new
    // AvailablePreferencesDataProvider. Whether any input is reused across calls depends on its
    // binding.
    return newInstance(missionRepositoryProvider.get(), assetDataProvider.get(), assetStateModelProvider.get(), cachedRoutinesRepositoryProvider.get(), scopeHolderProvider.get());
  }

  public static AvailablePreferencesDataProvider_Factory create(
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<AssetStateModel> assetStateModelProvider,
      Provider<CachedRoutinesRepository> cachedRoutinesRepositoryProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new AvailablePreferencesDataProvider_Factory(missionRepositoryProvider, assetDataProvider, assetStateModelProvider, cachedRoutinesRepositoryProvider, scopeHolderProvider);
  }

  /**
   * All parameter types are distinct, so reordering arguments here fails to compile rather than
   * passing a repository to the wrong parameter.
   */
  public static AvailablePreferencesDataProvider newInstance(
      MissionRepository missionRepository, AssetDataProvider assetDataProvider,
      AssetStateModel assetStateModel, CachedRoutinesRepository cachedRoutinesRepository,
      ScreenScopeHolder scopeHolder) {
    return new AvailablePreferencesDataProvider(missionRepository, assetDataProvider, assetStateModel, cachedRoutinesRepository, scopeHolder);
  }
}
