/*
 * Provides the PresenterProvider returned by AutomationsRBPresenterBindings.INSTANCE.bind() to
 * Dagger. Each get call runs bind again, and create returns one factory that is built lazily.
 */
package com.ixvetix.home.automationdetails;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutomationsRBPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static AutomationsRBPresenterBindings_BindFactory create() {
    return AutomationsRBPresenterBindings_BindFactory.InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // checkNotNullFromProvides throws if bind returns null, so consumers never receive a null
    // provider.
    return Preconditions.checkNotNullFromProvides(AutomationsRBPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final AutomationsRBPresenterBindings_BindFactory INSTANCE = new AutomationsRBPresenterBindings_BindFactory();
  }
}
