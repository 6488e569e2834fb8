/*
 * Supplies the PresenterProvider that SpacesSelectorPresenterBindings binds, through one shared
 * factory object whose get delegates to the static bind method.
 */
package com.ixvetix.primemodels.myhome;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpacesSelectorPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static SpacesSelectorPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Calls bind on the bindings object for every request with no caching, and throws instead of
   * returning if the result is null.
   */
  public static PresenterProvider<?> bind() {
    return Preconditions.checkNotNullFromProvides(SpacesSelectorPresenterBindings.INSTANCE.bind());
  }

  /**
   * The holder class loads only when create first touches it, so the single factory instance is
   * built lazily and exactly once.
   */
  private static final class InstanceHolder {
    static final SpacesSelectorPresenterBindings_BindFactory INSTANCE = new SpacesSelectorPresenterBindings_BindFactory();
  }
}
