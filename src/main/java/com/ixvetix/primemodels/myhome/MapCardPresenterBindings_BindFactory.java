/*
 * Exposes to Dagger the PresenterProvider returned by MapCardPresenterBindings.INSTANCE.bind().
 * The stateless factory is one lazily created instance held in InstanceHolder, and get delegates
 * to the static bind.
 */
package com.ixvetix.primemodels.myhome;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapCardPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static MapCardPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // A null result from bind() makes this throw immediately.
    return Preconditions.checkNotNullFromProvides(MapCardPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final MapCardPresenterBindings_BindFactory INSTANCE = new MapCardPresenterBindings_BindFactory();
  }
}
