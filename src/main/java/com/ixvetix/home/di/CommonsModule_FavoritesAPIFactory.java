/*
 * Exposes CommonsModule's FavoritesAPI through a factory with no dependencies; get() and
 * favoritesAPI() both end at the module method, with a null check that throws
 * NullPointerException.
 */
package com.ixvetix.home.di;

import com.ixvetix.data.restservices.favorites.repository.interfaces.FavoritesAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonsModule_FavoritesAPIFactory implements Factory<FavoritesAPI> {
  @Override
  public FavoritesAPI get() {
    return favoritesAPI();
  }

  public static CommonsModule_FavoritesAPIFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FavoritesAPI favoritesAPI() {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.favoritesAPI());
  }

  private static final class InstanceHolder {
    static final CommonsModule_FavoritesAPIFactory INSTANCE = new CommonsModule_FavoritesAPIFactory();
  }
}
