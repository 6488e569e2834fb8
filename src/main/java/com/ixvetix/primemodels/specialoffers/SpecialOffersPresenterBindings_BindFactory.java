/*
 * Gives Dagger, by get() or the static bind(), the presenter provider from
 * SpecialOffersPresenterBindings.INSTANCE.bind().
 */
package com.ixvetix.primemodels.specialoffers;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpecialOffersPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    // Holds no result, so every get() calls the bindings object again.
    return bind();
  }

  public static SpecialOffersPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // A null provider throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(SpecialOffersPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    /**
     * Made once, when create() first loads this holder, and shared after that.
     */
    static final SpecialOffersPresenterBindings_BindFactory INSTANCE = new SpecialOffersPresenterBindings_BindFactory();
  }
}
