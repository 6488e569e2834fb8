/*
 * Dagger factory that wraps a FavoritesRepository in FavoritesRepositoryCachedImpl. get resolves
 * the inner repository through its provider and builds a new wrapper around it on every call.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FavoritesRepositoryCachedImpl_Factory implements Factory<FavoritesRepositoryCachedImpl> {
  private final Provider<FavoritesRepository> implProvider;

  private FavoritesRepositoryCachedImpl_Factory(Provider<FavoritesRepository> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public FavoritesRepositoryCachedImpl get() {
    return newInstance(implProvider.get());
  }

  public static FavoritesRepositoryCachedImpl_Factory create(
      Provider<FavoritesRepository> implProvider) {
    return new FavoritesRepositoryCachedImpl_Factory(implProvider);
  }

  public static FavoritesRepositoryCachedImpl newInstance(FavoritesRepository impl) {
    return new FavoritesRepositoryCachedImpl(impl);
  }
}
