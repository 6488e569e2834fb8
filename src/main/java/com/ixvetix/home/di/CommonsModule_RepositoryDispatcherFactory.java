/*
 * Exposes the CoroutineDispatcher chosen by CommonsModule.repositoryDispatcher through a factory
 * with no dependencies, shared via a lazily initialized holder.
 */
package com.ixvetix.home.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CommonsModule_RepositoryDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return repositoryDispatcher();
  }

  public static CommonsModule_RepositoryDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call asks the module again; a null dispatcher causes NullPointerException.
   */
  public static CoroutineDispatcher repositoryDispatcher() {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.repositoryDispatcher());
  }

  private static final class InstanceHolder {
    static final CommonsModule_RepositoryDispatcherFactory INSTANCE = new CommonsModule_RepositoryDispatcherFactory();
  }
}
