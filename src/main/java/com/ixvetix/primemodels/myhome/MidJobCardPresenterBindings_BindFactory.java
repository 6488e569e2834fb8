/*
 * Exposes to Dagger the PresenterProvider returned by MidJobCardPresenterBindings.INSTANCE.bind().
 * The stateless factory is a single lazily created instance held in InstanceHolder, and get
 * delegates to the static bind.
 */
package com.ixvetix.primemodels.myhome;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MidJobCardPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static MidJobCardPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // Throws rather than returning null if bind() yields null.
    return Preconditions.checkNotNullFromProvides(MidJobCardPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final MidJobCardPresenterBindings_BindFactory INSTANCE = new MidJobCardPresenterBindings_BindFactory();
  }
}
