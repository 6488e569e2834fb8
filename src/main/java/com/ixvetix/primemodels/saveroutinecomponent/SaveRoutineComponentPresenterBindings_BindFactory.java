/*
 * Gives Dagger the presenter provider that SaveRoutineComponentPresenterBindings.INSTANCE.bind()
 * returns, reached either through get() or through the static bind().
 */
package com.ixvetix.primemodels.saveroutinecomponent;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SaveRoutineComponentPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    // Caches nothing, so each get() asks the bindings object anew.
    return bind();
  }

  public static SaveRoutineComponentPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // A null result throws NullPointerException here rather than being handed on.
    return Preconditions.checkNotNullFromProvides(SaveRoutineComponentPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized on the first create(), so all callers share this one
     * factory.
     */
    static final SaveRoutineComponentPresenterBindings_BindFactory INSTANCE = new SaveRoutineComponentPresenterBindings_BindFactory();
  }
}
