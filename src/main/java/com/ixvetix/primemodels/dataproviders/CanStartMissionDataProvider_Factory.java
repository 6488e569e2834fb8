/*
 * Builds CanStartMissionDataProvider from a MissionRepository, an AssetDataProvider, an
 * AssetStatusProvider and a ScreenScopeHolder. AssetStatusProvider itself consumes an
 * AssetDataProvider, so both this factory and the status provider's factory ask for one. They only
 * see the same instance if that binding returns a shared object. create stores the providers, and
 * get resolves them in order before calling newInstance.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.datarepository.MissionRepository;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CanStartMissionDataProvider_Factory implements Factory<CanStartMissionDataProvider> {
  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<AssetStatusProvider> assetStatusProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private CanStartMissionDataProvider_Factory(
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<AssetStatusProvider> assetStatusProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.assetDataProvider = assetDataProvider;
    this.assetStatusProvider = assetStatusProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  @Override
  public CanStartMissionDataProvider get() {
    // Resolves the repository, then the asset data, then the status provider, then the scope
    // holder, and returns a new instance on each call.
    return newInstance(missionRepositoryProvider.get(), assetDataProvider.get(), assetStatusProvider.get(), scopeHolderProvider.get());
  }

  public static CanStartMissionDataProvider_Factory create(
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<AssetStatusProvider> assetStatusProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new CanStartMissionDataProvider_Factory(missionRepositoryProvider, assetDataProvider, assetStatusProvider, scopeHolderProvider);
  }

  public static CanStartMissionDataProvider newInstance(MissionRepository missionRepository,
      AssetDataProvider assetDataProvider, AssetStatusProvider assetStatusProvider,
      ScreenScopeHolder scopeHolder) {
    return new CanStartMissionDataProvider(missionRepository, assetDataProvider, assetStatusProvider, scopeHolder);
  }
}
