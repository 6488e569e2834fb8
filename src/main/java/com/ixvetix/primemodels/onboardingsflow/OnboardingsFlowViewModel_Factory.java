/*
 * Builds OnboardingsFlowViewModel objects from two inputs: an OnboardingsFlowHandle drawn from a
 * stored provider and a SavedStateHandle passed in by the caller. get() fetches the flow handle on
 * every call and forwards both inputs to newInstance().
 */
package com.ixvetix.primemodels.onboardingsflow;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

public final class OnboardingsFlowViewModel_Factory {
  private final Provider<OnboardingsFlowHandle> onboardingsFlowHandleProvider;

  private OnboardingsFlowViewModel_Factory(
      Provider<OnboardingsFlowHandle> onboardingsFlowHandleProvider) {
    this.onboardingsFlowHandleProvider = onboardingsFlowHandleProvider;
  }

  public OnboardingsFlowViewModel get(SavedStateHandle savedStateHandle) {
    // Here the SavedStateHandle is the second constructor argument, placed after the flow handle.
    return newInstance(onboardingsFlowHandleProvider.get(), savedStateHandle);
  }

  public static OnboardingsFlowViewModel_Factory create(
      Provider<OnboardingsFlowHandle> onboardingsFlowHandleProvider) {
    return new OnboardingsFlowViewModel_Factory(onboardingsFlowHandleProvider);
  }

  public static OnboardingsFlowViewModel newInstance(
      OnboardingsFlowHandle onboardingsFlowHandle, SavedStateHandle savedStateHandle) {
    return new OnboardingsFlowViewModel(onboardingsFlowHandle, savedStateHandle);
  }
}
