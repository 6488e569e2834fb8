/*
 * Dagger factory for HouseholdRepositoryImpl, which takes no dependencies. Each get builds a new
 * instance via newInstance.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

public final class HouseholdRepositoryImpl_Factory implements Factory<HouseholdRepositoryImpl> {
  @Override
  public HouseholdRepositoryImpl get() {
    return newInstance();
  }

  public static HouseholdRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HouseholdRepositoryImpl newInstance() {
    return new HouseholdRepositoryImpl();
  }

  /**
   * The factory has no fields, so one lazily built instance is shared by all callers of create.
   */
  private static final class InstanceHolder {
    static final HouseholdRepositoryImpl_Factory INSTANCE = new HouseholdRepositoryImpl_Factory();
  }
}
