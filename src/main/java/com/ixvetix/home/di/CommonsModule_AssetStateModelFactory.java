/*
 * Yields an AssetStateModel derived from AppCore: get() resolves AppCore through the stored
 * provider, then delegates to CommonsModule's assetStateModel. The factory caches nothing, so
 * repeated get() calls re-run the module method.
 */
package com.ixvetix.home.di;

import com.ixvetix.home.navigation.AppCore;
import com.ixvetix.home.screens.util.AssetStateModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonsModule_AssetStateModelFactory implements Factory<AssetStateModel> {
  private final Provider<AppCore> appCoreProvider;

  private CommonsModule_AssetStateModelFactory(Provider<AppCore> appCoreProvider) {
    this.appCoreProvider = appCoreProvider;
  }

  @Override
  public AssetStateModel get() {
    return assetStateModel(appCoreProvider.get());
  }

  public static CommonsModule_AssetStateModelFactory create(Provider<AppCore> appCoreProvider) {
    return new CommonsModule_AssetStateModelFactory(appCoreProvider);
  }

  /**
   * Static form lets callers holding an AppCore skip the provider; a null module result raises
   * NullPointerException.
   */
  public static AssetStateModel assetStateModel(AppCore appCore) {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.assetStateModel(appCore));
  }
}
