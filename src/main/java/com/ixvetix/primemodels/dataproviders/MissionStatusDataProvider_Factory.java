/*
 * Produces MissionStatusDataProvider objects for Dagger from a mission repository, an
 * AssetDataProvider and a screen scope holder. The result is in turn an input to
 * IsMidjobProvider_Factory and MidjobDataProvider_Factory, which both take a
 * MissionStatusDataProvider provider. create stores the providers, get resolves them, and
 * newInstance runs the constructor.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.datarepository.MissionRepository;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MissionStatusDataProvider_Factory implements Factory<MissionStatusDataProvider> {
  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private MissionStatusDataProvider_Factory(
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.assetDataProvider = assetDataProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  /**
   * Each call resolves the three providers in constructor order and returns a new object; this
   * factory caches nothing.
   */
  @Override
  public MissionStatusDataProvider get() {
    return newInstance(
        missionRepositoryProvider.get(), assetDataProvider.get(), scopeHolderProvider.get());
  }

  public static MissionStatusDataProvider_Factory create(
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new MissionStatusDataProvider_Factory(
        missionRepositoryProvider, assetDataProvider, scopeHolderProvider);
  }

  /**
   * Takes the dependencies directly, for use without providers.
   */
  public static MissionStatusDataProvider newInstance(
      MissionRepository missionRepository,
      AssetDataProvider assetDataProvider,
      ScreenScopeHolder scopeHolder) {
    return new MissionStatusDataProvider(missionRepository, assetDataProvider, scopeHolder);
  }
}
