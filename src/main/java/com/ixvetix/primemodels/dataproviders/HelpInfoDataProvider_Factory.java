/*
 * Builds HelpInfoDataProvider objects for Dagger from three providers: a help-info repository, an
 * asset data provider and a screen scope holder. create wraps the providers without calling them.
 * Each later get call pulls one value from every provider and hands them to newInstance, which
 * calls the constructor.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.datarepository.HelpInfoRepository;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HelpInfoDataProvider_Factory implements Factory<HelpInfoDataProvider> {
  private final Provider<HelpInfoRepository> helpInfoRepositoryProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private HelpInfoDataProvider_Factory(
      Provider<HelpInfoRepository> helpInfoRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.helpInfoRepositoryProvider = helpInfoRepositoryProvider;
    this.assetDataProvider = assetDataProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  /**
   * Each call queries all three providers once, in constructor order, and builds a new
   * HelpInfoDataProvider. Nothing is cached here, so two calls give two distinct objects.
   */
  @Override
  public HelpInfoDataProvider get() {
    return newInstance(
        helpInfoRepositoryProvider.get(), assetDataProvider.get(), scopeHolderProvider.get());
  }

  public static HelpInfoDataProvider_Factory create(
      Provider<HelpInfoRepository> helpInfoRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new HelpInfoDataProvider_Factory(
        helpInfoRepositoryProvider, assetDataProvider, scopeHolderProvider);
  }

  public static HelpInfoDataProvider newInstance(
      HelpInfoRepository helpInfoRepository,
      AssetDataProvider assetDataProvider,
      ScreenScopeHolder scopeHolder) {
    return new HelpInfoDataProvider(helpInfoRepository, assetDataProvider, scopeHolder);
  }
}
