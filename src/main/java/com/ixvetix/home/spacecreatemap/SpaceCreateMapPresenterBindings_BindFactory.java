/*
 * Supplies the presenter provider returned by SpaceCreateMapPresenterBindings.INSTANCE.bind() as
 * an injection factory, and create() always returns one shared factory.
 */
package com.ixvetix.home.spacecreatemap;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpaceCreateMapPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static SpaceCreateMapPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // A null result from bind() raises a NullPointerException here instead of being handed on.
    return Preconditions.checkNotNullFromProvides(SpaceCreateMapPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final SpaceCreateMapPresenterBindings_BindFactory INSTANCE = new SpaceCreateMapPresenterBindings_BindFactory();
  }
}
