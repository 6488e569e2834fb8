/*
 * Builds MidJobCardViewModel, which needs only the caller's SavedStateHandle. With no providers to
 * store, create returns the shared instance from InstanceHolder, and get forwards to newInstance.
 */
package com.ixvetix.primemodels.myhome;

import androidx.lifecycle.SavedStateHandle;

public final class MidJobCardViewModel_Factory {
  public MidJobCardViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle);
  }

  public static MidJobCardViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MidJobCardViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new MidJobCardViewModel(savedStateHandle);
  }

  private static final class InstanceHolder {
    static final MidJobCardViewModel_Factory INSTANCE = new MidJobCardViewModel_Factory();
  }
}
