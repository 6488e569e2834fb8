/*
 * Supplies HouseholdsRepository from CommonsModule.householdsAPI through one shared, stateless
 * factory returned by create().
 */
package com.ixvetix.home.di;

import com.ixvetix.data.restservices.households.repository.HouseholdsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonsModule_HouseholdsAPIFactory implements Factory<HouseholdsRepository> {
  @Override
  public HouseholdsRepository get() {
    return householdsAPI();
  }

  public static CommonsModule_HouseholdsAPIFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Re-invoked on every get(); a null result from the module raises NullPointerException.
   */
  public static HouseholdsRepository householdsAPI() {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.householdsAPI());
  }

  private static final class InstanceHolder {
    static final CommonsModule_HouseholdsAPIFactory INSTANCE = new CommonsModule_HouseholdsAPIFactory();
  }
}
