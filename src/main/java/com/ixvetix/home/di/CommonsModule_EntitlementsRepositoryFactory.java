/*
 * Supplies EntitlementsRepository straight from CommonsModule with no inputs, sharing one factory
 * object across all create() calls.
 */
package com.ixvetix.home.di;

import com.ixvetix.home.datarepository.EntitlementsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonsModule_EntitlementsRepositoryFactory implements Factory<EntitlementsRepository> {
  @Override
  public EntitlementsRepository get() {
    return entitlementsRepository();
  }

  public static CommonsModule_EntitlementsRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EntitlementsRepository entitlementsRepository() {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.entitlementsRepository());
  }

  /**
   * Initialized on first access to INSTANCE, which happens in create(), so the factory is not
   * built until it is requested.
   */
  private static final class InstanceHolder {
    static final CommonsModule_EntitlementsRepositoryFactory INSTANCE = new CommonsModule_EntitlementsRepositoryFactory();
  }
}
