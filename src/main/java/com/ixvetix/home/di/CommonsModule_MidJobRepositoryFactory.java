/*
 * Provides MidJobRepository via CommonsModule with no dependencies, returning the same
 * holder-initialized factory from every create() call.
 */
package com.ixvetix.home.di;

import com.ixvetix.home.datarepository.MidJobRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonsModule_MidJobRepositoryFactory implements Factory<MidJobRepository> {
  @Override
  public MidJobRepository get() {
    return midJobRepository();
  }

  public static CommonsModule_MidJobRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MidJobRepository midJobRepository() {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.midJobRepository());
  }

  /**
   * JVM class initialization makes this one-time creation thread-safe without explicit locking.
   */
  private static final class InstanceHolder {
    static final CommonsModule_MidJobRepositoryFactory INSTANCE = new CommonsModule_MidJobRepositoryFactory();
  }
}
