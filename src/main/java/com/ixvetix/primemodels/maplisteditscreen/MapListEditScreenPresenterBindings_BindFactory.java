/*
 * Supplies the PresenterProvider that MapListEditScreenPresenterBindings.INSTANCE.bind() returns,
 * through a stateless Dagger Factory. One instance of the factory is shared and is built lazily.
 */
package com.ixvetix.primemodels.maplisteditscreen;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapListEditScreenPresenterBindings_BindFactory implements Factory<PresenterProvider<?>> {
  @Override
  public PresenterProvider<?> get() {
    return bind();
  }

  public static MapListEditScreenPresenterBindings_BindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterProvider<?> bind() {
    // checkNotNullFromProvides throws if bind() returns null, so a missing presenter fails here
    // instead of later in the graph.
    return Preconditions.checkNotNullFromProvides(MapListEditScreenPresenterBindings.INSTANCE.bind());
  }

  private static final class InstanceHolder {
    static final MapListEditScreenPresenterBindings_BindFactory INSTANCE = new MapListEditScreenPresenterBindings_BindFactory();
  }
}
