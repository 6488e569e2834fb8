/*
 * Wraps MatterFlowPresenterBindings.INSTANCE.bind() as a Dagger Factory so the PresenterProvider
 * it yields can enter the graph. One shared factory instance is created lazily on the first
 * create().
 */
package com.ixvetix.primemodels.matterflow;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MatterFlowPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static MatterFlowPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    return Preconditions.checkNotNullFromProvides(MatterFlowPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    /**
     * Built the first time InstanceHolder is touched, which JVM class initialization does only
     * once.
     */
    static final MatterFlowPresenterBindings_BindFactory INSTANCE = new MatterFlowPresenterBindings_BindFactory();
  }
}
