/*
 * Provides MatterPrepareSetupPresenterBindings.INSTANCE.bind() to Dagger as a PresenterProvider.
 * get() and the static bind() return the same checked value, and create() reuses a single factory
 * built on first use.
 */
package com.ixvetix.primemodels.matterflow;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MatterPrepareSetupPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static MatterPrepareSetupPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // Throws an exception at once if bind() yields null.
    return Preconditions.checkNotNullFromProvides(MatterPrepareSetupPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final MatterPrepareSetupPresenterBindings_BindFactory INSTANCE = new MatterPrepareSetupPresenterBindings_BindFactory();
  }
}
