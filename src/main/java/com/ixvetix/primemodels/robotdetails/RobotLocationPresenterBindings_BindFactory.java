/*
 * Supplies a PresenterProvider by calling bind on RobotLocationPresenterBindings.INSTANCE. get and
 * bind give the same result, and create returns one shared factory held in a nested holder class.
 */
package com.ixvetix.primemodels.robotdetails;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RobotLocationPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static RobotLocationPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // checkNotNullFromProvides throws a NullPointerException if bind returns null, instead of
    // passing the null on.
    return Preconditions.checkNotNullFromProvides(RobotLocationPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final RobotLocationPresenterBindings_BindFactory INSTANCE = new RobotLocationPresenterBindings_BindFactory();
  }
}
