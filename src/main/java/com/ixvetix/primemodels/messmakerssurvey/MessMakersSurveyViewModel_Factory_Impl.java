/*
 * Adapts MessMakersSurveyViewModel_Factory to the MessMakersSurveyViewModel.Factory interface, so
 * callers pass only a SavedStateHandle while create forwards it to the delegate's get. The two
 * static methods each wrap a new adapter in InstanceFactory. The resulting provider returns that
 * same adapter on every get. One is typed as javax.inject.Provider and the other as
 * dagger.internal.Provider.
 */
package com.ixvetix.primemodels.messmakerssurvey;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MessMakersSurveyViewModel_Factory_Impl implements MessMakersSurveyViewModel.Factory {
  private final MessMakersSurveyViewModel_Factory delegateFactory;

  MessMakersSurveyViewModel_Factory_Impl(MessMakersSurveyViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MessMakersSurveyViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  public static Provider<MessMakersSurveyViewModel.Factory> create(
      MessMakersSurveyViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MessMakersSurveyViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MessMakersSurveyViewModel.Factory> createFactoryProvider(
      MessMakersSurveyViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MessMakersSurveyViewModel_Factory_Impl(delegateFactory));
  }
}
