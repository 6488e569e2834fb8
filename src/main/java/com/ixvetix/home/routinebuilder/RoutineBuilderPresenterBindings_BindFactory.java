/*
 * Supplies a PresenterProvider to the dependency graph by delegating to the single
 * RoutineBuilderPresenterBindings instance. The factory itself is held in a lazily created holder,
 * so create() returns the same object every time.
 */
package com.ixvetix.home.routinebuilder;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoutineBuilderPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static RoutineBuilderPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // Throws a NullPointerException if bind() yields null, so null never enters the graph.
    return Preconditions.checkNotNullFromProvides(RoutineBuilderPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final RoutineBuilderPresenterBindings_BindFactory INSTANCE = new RoutineBuilderPresenterBindings_BindFactory();
  }
}
