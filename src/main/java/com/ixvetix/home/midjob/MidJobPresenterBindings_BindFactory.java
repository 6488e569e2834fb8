/*
 * Exposes MidJobPresenterBindings.INSTANCE.bind() as a Dagger factory of presenter providers.
 * checkNotNullFromProvides makes a null binding fail immediately, and create always returns the
 * single instance from the lazily initialized InstanceHolder.
 */
package com.ixvetix.home.midjob;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MidJobPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static MidJobPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    return Preconditions.checkNotNullFromProvides(MidJobPresenterBindings.INSTANCE.bind());
  }

  /**
   * Initialized by the JVM on the first call to create(), giving one shared factory without
   * explicit locking.
   */
  private static final class InstanceHolder {
    static final MidJobPresenterBindings_BindFactory INSTANCE = new MidJobPresenterBindings_BindFactory();
  }
}
