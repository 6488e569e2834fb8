/*
 * Adapts FullScreenSurveyViewModel_Factory to the FullScreenSurveyViewModel.Factory interface, so
 * callers can create the view model by passing only a SavedStateHandle.
 */
package com.ixvetix.primemodels.fullScreenSurvey;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class FullScreenSurveyViewModel_Factory_Impl implements FullScreenSurveyViewModel.Factory {
  private final FullScreenSurveyViewModel_Factory delegateFactory;

  FullScreenSurveyViewModel_Factory_Impl(FullScreenSurveyViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FullScreenSurveyViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  public static Provider<FullScreenSurveyViewModel.Factory> create(FullScreenSurveyViewModel_Factory delegateFactory) {
    // InstanceFactory returns this one wrapper on every get, so all injection sites share the same
    // Factory object.
    return InstanceFactory.create(new FullScreenSurveyViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<FullScreenSurveyViewModel.Factory> createFactoryProvider(FullScreenSurveyViewModel_Factory delegateFactory) {
    // Builds the same wrapper as create, but typed as Dagger's internal Provider rather than
    // javax.inject.Provider, for callers that need that type.
    return InstanceFactory.create(new FullScreenSurveyViewModel_Factory_Impl(delegateFactory));
  }
}
