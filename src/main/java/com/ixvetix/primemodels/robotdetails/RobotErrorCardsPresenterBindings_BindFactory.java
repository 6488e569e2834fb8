/*
 * Supplies a PresenterProvider by calling bind on RobotErrorCardsPresenterBindings.INSTANCE. get
 * and bind give the same result, and create returns one shared factory held in a nested holder
 * class.
 */
package com.ixvetix.primemodels.robotdetails;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RobotErrorCardsPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static RobotErrorCardsPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // checkNotNullFromProvides throws a NullPointerException if bind returns null, instead of
    // passing the null on.
    return Preconditions.checkNotNullFromProvides(RobotErrorCardsPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final RobotErrorCardsPresenterBindings_BindFactory INSTANCE = new RobotErrorCardsPresenterBindings_BindFactory();
  }
}
