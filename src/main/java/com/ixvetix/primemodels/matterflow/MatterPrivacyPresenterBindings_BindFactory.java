/*
 * Makes MatterPrivacyPresenterBindings.INSTANCE.bind() available as a Dagger Factory of
 * PresenterProvider. Because the factory holds no state, create() returns one shared instance
 * built lazily through InstanceHolder.
 */
package com.ixvetix.primemodels.matterflow;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MatterPrivacyPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static MatterPrivacyPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // Throws if bind() returns null, so a null never enters the graph.
    return Preconditions.checkNotNullFromProvides(MatterPrivacyPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final MatterPrivacyPresenterBindings_BindFactory INSTANCE = new MatterPrivacyPresenterBindings_BindFactory();
  }
}
