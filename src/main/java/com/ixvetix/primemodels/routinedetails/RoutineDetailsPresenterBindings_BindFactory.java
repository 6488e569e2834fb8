/*
 * Gives Dagger, through get() or the static bind(), the presenter provider from
 * RoutineDetailsPresenterBindings.INSTANCE.bind().
 */
package com.ixvetix.primemodels.routinedetails;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoutineDetailsPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    // Keeps no copy of the provider, so every get() calls the bindings object again.
    return bind();
  }

  public static RoutineDetailsPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // If the bindings return null, this throws NullPointerException instead of passing null on.
    return Preconditions.checkNotNullFromProvides(RoutineDetailsPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    /**
     * Initialized when create() first touches the holder, then shared.
     */
    static final RoutineDetailsPresenterBindings_BindFactory INSTANCE = new RoutineDetailsPresenterBindings_BindFactory();
  }
}
