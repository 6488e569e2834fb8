/*
 * Supplies the CachedRoutinesRepository from CommonsModule without any inputs, so a single
 * stateless factory instance serves every create() call.
 */
package com.ixvetix.home.di;

import com.ixvetix.data.restservices.routines.repository.CachedRoutinesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonsModule_CachedRoutinesAPIFactory implements Factory<CachedRoutinesRepository> {
  @Override
  public CachedRoutinesRepository get() {
    return cachedRoutinesAPI();
  }

  public static CommonsModule_CachedRoutinesAPIFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CachedRoutinesRepository cachedRoutinesAPI() {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.cachedRoutinesAPI());
  }

  /**
   * The holder class delays building the shared factory until create() first reads INSTANCE, and
   * JVM class initialization makes that one-time setup thread-safe.
   */
  private static final class InstanceHolder {
    static final CommonsModule_CachedRoutinesAPIFactory INSTANCE = new CommonsModule_CachedRoutinesAPIFactory();
  }
}
