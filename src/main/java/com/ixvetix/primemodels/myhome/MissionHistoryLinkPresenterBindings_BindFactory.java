/*
 * Exposes to Dagger the PresenterProvider returned by
 * MissionHistoryLinkPresenterBindings.INSTANCE.bind(). The stateless factory is a single lazily
 * created instance held in InstanceHolder, and get delegates to the static bind.
 */
package com.ixvetix.primemodels.myhome;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MissionHistoryLinkPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static MissionHistoryLinkPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // checkNotNullFromProvides throws if bind() returns null, so the failure shows up here.
    return Preconditions.checkNotNullFromProvides(MissionHistoryLinkPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final MissionHistoryLinkPresenterBindings_BindFactory INSTANCE = new MissionHistoryLinkPresenterBindings_BindFactory();
  }
}
