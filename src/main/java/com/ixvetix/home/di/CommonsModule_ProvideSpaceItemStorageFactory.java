/*
 * Supplies SpaceItemStorage by resolving a Context through the stored provider on every get() and
 * passing it to CommonsModule.provideSpaceItemStorage. This factory caches nothing, so whether
 * storage instances are shared depends on the module method or the surrounding scope.
 */
package com.ixvetix.home.di;

import android.content.Context;

import com.ixvetix.home.datarepository.SpaceItemStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonsModule_ProvideSpaceItemStorageFactory implements Factory<SpaceItemStorage> {
  private final Provider<Context> contextProvider;

  private CommonsModule_ProvideSpaceItemStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SpaceItemStorage get() {
    return provideSpaceItemStorage(contextProvider.get());
  }

  public static CommonsModule_ProvideSpaceItemStorageFactory create(
      Provider<Context> contextProvider) {
    return new CommonsModule_ProvideSpaceItemStorageFactory(contextProvider);
  }

  /**
   * Static route for callers holding a Context; null module output throws NullPointerException.
   */
  public static SpaceItemStorage provideSpaceItemStorage(Context context) {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.provideSpaceItemStorage(context));
  }
}
