/*
 * Exposes the PresenterProvider returned by MyRoutinesListPresenterBindings.INSTANCE.bind() as a
 * Dagger Factory. Both get() and the static bind() call through to it on every call, and create()
 * returns one shared factory.
 */
package com.ixvetix.primemodels.myroutineslist;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyRoutinesListPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static MyRoutinesListPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // checkNotNullFromProvides throws a NullPointerException if bind() returns null.
    return Preconditions.checkNotNullFromProvides(MyRoutinesListPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final MyRoutinesListPresenterBindings_BindFactory INSTANCE = new MyRoutinesListPresenterBindings_BindFactory();
  }
}
