/*
 * Dagger factory that builds FavoritesApiRepositoryImpl from a FavoritesAPI provider. The API
 * object is fetched from the provider on each get, not when create runs, and passed straight to
 * newInstance.
 */
package com.ixvetix.home.datarepository;

import com.ixvetix.data.restservices.favorites.repository.interfaces.FavoritesAPI;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FavoritesApiRepositoryImpl_Factory implements Factory<FavoritesApiRepositoryImpl> {
  private final Provider<FavoritesAPI> apiProvider;

  private FavoritesApiRepositoryImpl_Factory(Provider<FavoritesAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FavoritesApiRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static FavoritesApiRepositoryImpl_Factory create(Provider<FavoritesAPI> apiProvider) {
    return new FavoritesApiRepositoryImpl_Factory(apiProvider);
  }

  public static FavoritesApiRepositoryImpl newInstance(FavoritesAPI api) {
    return new FavoritesApiRepositoryImpl(api);
  }
}
