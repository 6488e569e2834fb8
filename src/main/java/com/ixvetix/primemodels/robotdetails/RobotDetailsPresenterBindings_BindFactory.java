/*
 * Exposes the PresenterProvider returned by RobotDetailsPresenterBindings.INSTANCE.bind() as a
 * Dagger Factory. get() and the static bind() call it again on each use, and create() returns one
 * shared factory.
 */
package com.ixvetix.primemodels.robotdetails;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RobotDetailsPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static RobotDetailsPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // Throws a NullPointerException when bind() returns null.
    return Preconditions.checkNotNullFromProvides(RobotDetailsPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final RobotDetailsPresenterBindings_BindFactory INSTANCE = new RobotDetailsPresenterBindings_BindFactory();
  }
}
