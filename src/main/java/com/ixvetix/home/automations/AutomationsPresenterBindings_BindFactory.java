/*
 * Exposes the single PresenterProvider from AutomationsPresenterBindings.INSTANCE as a factory,
 * shared through one lazily created instance.
 */
package com.ixvetix.home.automations;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutomationsPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static AutomationsPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // A null result from bind() raises an exception here instead of being passed on as a binding.
    return Preconditions.checkNotNullFromProvides(AutomationsPresenterBindings.INSTANCE.bind());
  }

  /**
   * The holder class loads only on the first create() call, so the single instance is built lazily
   * and only once.
   */
  private static final class InstanceHolder {
    static final AutomationsPresenterBindings_BindFactory INSTANCE = new AutomationsPresenterBindings_BindFactory();
  }
}
