/*
 * Supplies ScreenScopeHolder objects with no dependencies. create returns the one holder-class
 * instance, but get builds a new holder on each call, so any sharing must come from how this
 * factory is bound.
 */
package com.ixvetix.primemodels.common.scope;

import dagger.internal.Factory;

public final class ScreenScopeHolder_Factory implements Factory<ScreenScopeHolder> {
  @Override
  public ScreenScopeHolder get() {
    return newInstance();
  }

  public static ScreenScopeHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScreenScopeHolder newInstance() {
    return new ScreenScopeHolder();
  }

  private static final class InstanceHolder {
    static final ScreenScopeHolder_Factory INSTANCE = new ScreenScopeHolder_Factory();
  }
}
