/*
 * Supplies SharedSelection objects through Dagger's Factory. Every get() builds a new instance via
 * newInstance(), and create() returns the single factory held by the lazily initialized holder
 * class.
 */
package com.ixvetix.primemodels.myhome.shared;

import dagger.internal.Factory;

public final class SharedSelection_Factory implements Factory<SharedSelection> {
  @Override
  public SharedSelection get() {
    return newInstance();
  }

  public static SharedSelection_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SharedSelection newInstance() {
    return new SharedSelection();
  }

  private static final class InstanceHolder {
    static final SharedSelection_Factory INSTANCE = new SharedSelection_Factory();
  }
}
