/*
 * Builds ActivityCardViewModel, whose only constructor argument is the caller's SavedStateHandle.
 * With no providers to hold, the factory is a stateless singleton kept in InstanceHolder and
 * returned by create, and get simply forwards to newInstance.
 */
package com.ixvetix.primemodels.myhome;

import androidx.lifecycle.SavedStateHandle;

public final class ActivityCardViewModel_Factory {
  public ActivityCardViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle);
  }

  public static ActivityCardViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActivityCardViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new ActivityCardViewModel(savedStateHandle);
  }

  private static final class InstanceHolder {
    static final ActivityCardViewModel_Factory INSTANCE = new ActivityCardViewModel_Factory();
  }
}
