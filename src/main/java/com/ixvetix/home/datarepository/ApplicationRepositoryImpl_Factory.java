/*
 * Dagger factory for ApplicationRepositoryImpl, which takes no dependencies. Each get builds a new
 * instance through newInstance.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

public final class ApplicationRepositoryImpl_Factory implements Factory<ApplicationRepositoryImpl> {
  @Override
  public ApplicationRepositoryImpl get() {
    return newInstance();
  }

  public static ApplicationRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApplicationRepositoryImpl newInstance() {
    return new ApplicationRepositoryImpl();
  }

  /**
   * Holds the single factory, which has no fields. It is built on first use of create, and JVM
   * class initialization makes that one-time and thread-safe.
   */
  private static final class InstanceHolder {
    static final ApplicationRepositoryImpl_Factory INSTANCE = new ApplicationRepositoryImpl_Factory();
  }
}
