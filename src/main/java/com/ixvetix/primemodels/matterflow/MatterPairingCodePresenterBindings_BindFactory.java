/*
 * Exposes the PresenterProvider returned by MatterPairingCodePresenterBindings.INSTANCE.bind() as
 * a Dagger Factory. The factory has no state, so create() always hands back the one instance held
 * by InstanceHolder.
 */
package com.ixvetix.primemodels.matterflow;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MatterPairingCodePresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static MatterPairingCodePresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // A null from bind() raises an exception here instead of entering the graph.
    return Preconditions.checkNotNullFromProvides(MatterPairingCodePresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final MatterPairingCodePresenterBindings_BindFactory INSTANCE = new MatterPairingCodePresenterBindings_BindFactory();
  }
}
