/*
 * Gives Dagger, by get() or the static bind(), the presenter provider that
 * CreateAMapFlowPresenterBindings.INSTANCE.bind() returns.
 */
package com.ixvetix.primemodels.common;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateAMapFlowPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    // Keeps no copy: every get() asks the bindings object again.
    return bind();
  }

  public static CreateAMapFlowPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // A null from the bindings throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(CreateAMapFlowPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    /**
     * Built on the first create() call, then shared by every later call.
     */
    static final CreateAMapFlowPresenterBindings_BindFactory INSTANCE = new CreateAMapFlowPresenterBindings_BindFactory();
  }
}
