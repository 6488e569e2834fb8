/*
 * Exposes the PresenterProvider returned by ResourcesListPresenterBindings.INSTANCE.bind() as a
 * Dagger Factory. get() and the static bind() call it again each time, and create() returns one
 * shared factory.
 */
package com.ixvetix.primemodels.robotdetails;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesListPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static ResourcesListPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // Throws a NullPointerException if bind() returns null.
    return Preconditions.checkNotNullFromProvides(ResourcesListPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final ResourcesListPresenterBindings_BindFactory INSTANCE = new ResourcesListPresenterBindings_BindFactory();
  }
}
