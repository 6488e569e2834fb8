/*
 * Dagger factory that builds MapLocalSettingsRepositoryImpl from a Context provider. The Context
 * is requested on each get, not at create time, and each call produces a new repository.
 */
package com.ixvetix.home.datarepository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapLocalSettingsRepositoryImpl_Factory implements Factory<MapLocalSettingsRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private MapLocalSettingsRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MapLocalSettingsRepositoryImpl get() {
    return newInstance(contextProvider.get());
  }

  public static MapLocalSettingsRepositoryImpl_Factory create(
      Provider<Context> contextProvider) {
    return new MapLocalSettingsRepositoryImpl_Factory(contextProvider);
  }

  public static MapLocalSettingsRepositoryImpl newInstance(Context context) {
    return new MapLocalSettingsRepositoryImpl(context);
  }
}
