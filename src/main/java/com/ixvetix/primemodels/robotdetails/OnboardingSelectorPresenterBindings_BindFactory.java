/*
 * Exposes the PresenterProvider returned by OnboardingSelectorPresenterBindings.INSTANCE.bind() as
 * a Dagger Factory. get() and the static bind() both call it again on each use, and create()
 * returns one shared factory.
 */
package com.ixvetix.primemodels.robotdetails;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingSelectorPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static OnboardingSelectorPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // Throws a NullPointerException if bind() returns null.
    return Preconditions.checkNotNullFromProvides(OnboardingSelectorPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final OnboardingSelectorPresenterBindings_BindFactory INSTANCE = new OnboardingSelectorPresenterBindings_BindFactory();
  }
}
