/*
 * Exposes to Dagger the PresenterProvider returned by
 * ActivityCardPresenterBindings.INSTANCE.bind(). The stateless factory is a single lazily created
 * instance held in InstanceHolder, and get delegates to the static bind.
 */
package com.ixvetix.primemodels.myhome;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityCardPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static ActivityCardPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // Throws if bind() returns null, so a missing binding is caught at this point.
    return Preconditions.checkNotNullFromProvides(ActivityCardPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final ActivityCardPresenterBindings_BindFactory INSTANCE = new ActivityCardPresenterBindings_BindFactory();
  }
}
