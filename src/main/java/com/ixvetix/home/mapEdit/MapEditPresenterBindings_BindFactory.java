/*
 * Exposes MapEditPresenterBindings.INSTANCE.bind() as a Dagger factory of presenter providers.
 * bind fails fast through checkNotNullFromProvides if the binding returns null, and create always
 * hands out the one instance held in InstanceHolder.
 */
package com.ixvetix.home.mapEdit;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapEditPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static MapEditPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    return Preconditions.checkNotNullFromProvides(MapEditPresenterBindings.INSTANCE.bind());
  }

  /**
   * The JVM initializes this holder on the first call to create(), which yields a single shared
   * instance without explicit locking.
   */
  private static final class InstanceHolder {
    static final MapEditPresenterBindings_BindFactory INSTANCE = new MapEditPresenterBindings_BindFactory();
  }
}
