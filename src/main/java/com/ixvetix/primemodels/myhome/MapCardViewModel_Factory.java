/*
 * Builds MapCardViewModel from nothing but the caller's SavedStateHandle. Because it holds no
 * providers, create returns one shared instance from InstanceHolder, and get forwards straight to
 * newInstance.
 */
package com.ixvetix.primemodels.myhome;

import androidx.lifecycle.SavedStateHandle;

public final class MapCardViewModel_Factory {
  public MapCardViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle);
  }

  public static MapCardViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapCardViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new MapCardViewModel(savedStateHandle);
  }

  private static final class InstanceHolder {
    static final MapCardViewModel_Factory INSTANCE = new MapCardViewModel_Factory();
  }
}
