/*
 * Builds MissionHistoryProvider objects for Dagger from the asset history repository, an
 * AssetDataProvider and a screen scope holder. create wraps the three providers without calling
 * them. get reads one value from each, and newInstance passes them to the constructor in that
 * order.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.datarepository.AssetHistoryDataRepository;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MissionHistoryProvider_Factory implements Factory<MissionHistoryProvider> {
  private final Provider<AssetHistoryDataRepository> historyRepositoryProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private MissionHistoryProvider_Factory(
      Provider<AssetHistoryDataRepository> historyRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.assetDataProvider = assetDataProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  /**
   * No instance is kept here, so every call constructs a new MissionHistoryProvider from freshly
   * resolved dependencies.
   */
  @Override
  public MissionHistoryProvider get() {
    return newInstance(
        historyRepositoryProvider.get(), assetDataProvider.get(), scopeHolderProvider.get());
  }

  public static MissionHistoryProvider_Factory create(
      Provider<AssetHistoryDataRepository> historyRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new MissionHistoryProvider_Factory(
        historyRepositoryProvider, assetDataProvider, scopeHolderProvider);
  }

  /**
   * Callers with ready instances can build the provider directly through this method, skipping the
   * Provider wrappers.
   */
  public static MissionHistoryProvider newInstance(
      AssetHistoryDataRepository historyRepository,
      AssetDataProvider assetDataProvider,
      ScreenScopeHolder scopeHolder) {
    return new MissionHistoryProvider(historyRepository, assetDataProvider, scopeHolder);
  }
}
