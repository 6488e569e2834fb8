/*
 * Exposes the PresenterProvider returned by OnboardingsFlowPresenterBindings.INSTANCE.bind() as a
 * Dagger Factory. get() and the static bind() both call it again on every use, and create()
 * returns the single holder instance.
 */
package com.ixvetix.primemodels.onboardingsflow;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingsFlowPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static OnboardingsFlowPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // Throws a NullPointerException when bind() returns null.
    return Preconditions.checkNotNullFromProvides(OnboardingsFlowPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final OnboardingsFlowPresenterBindings_BindFactory INSTANCE = new OnboardingsFlowPresenterBindings_BindFactory();
  }
}
