/*
 * Exposes to Dagger the PresenterProvider returned by MyHomePresenterBindings.INSTANCE.bind(). The
 * stateless factory is one lazily created instance held in InstanceHolder, and get delegates to
 * the static bind.
 */
package com.ixvetix.primemodels.myhome;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyHomePresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static MyHomePresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // If bind() returns null, this throws at once instead of passing null on.
    return Preconditions.checkNotNullFromProvides(MyHomePresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final MyHomePresenterBindings_BindFactory INSTANCE = new MyHomePresenterBindings_BindFactory();
  }
}
