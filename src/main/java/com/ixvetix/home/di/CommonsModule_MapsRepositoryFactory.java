/*
 * Supplies P2MapRepositoryCachedImpl by taking a Context from the stored provider and calling
 * CommonsModule.mapsRepository with it. Each get() reaches the module again, so reuse of the
 * repository depends on the module or the surrounding scope.
 */
package com.ixvetix.home.di;

import android.content.Context;

import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonsModule_MapsRepositoryFactory implements Factory<P2MapRepositoryCachedImpl> {
  private final Provider<Context> contextProvider;

  private CommonsModule_MapsRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public P2MapRepositoryCachedImpl get() {
    return mapsRepository(contextProvider.get());
  }

  public static CommonsModule_MapsRepositoryFactory create(Provider<Context> contextProvider) {
    return new CommonsModule_MapsRepositoryFactory(contextProvider);
  }

  /**
   * Static variant for callers with a Context in hand; throws NullPointerException on a null
   * result.
   */
  public static P2MapRepositoryCachedImpl mapsRepository(Context context) {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.mapsRepository(context));
  }
}
