/*
 * Creates FullScreenSurveyViewModel instances, which need a SavedStateHandle that is known only at
 * creation time plus three injected dependencies. The caller passes the handle to get, which
 * combines it with values drawn from the stored providers. FullScreenSurveyViewModel_Factory_Impl
 * wraps this class so callers can use it through the view model's Factory interface.
 */
package com.ixvetix.primemodels.fullScreenSurvey;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.datarepository.NotificationCenterRepository;
import com.ixvetix.home.datarepository.SurveyRepository;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Does not implement Dagger's Factory, because get takes an argument that no provider can supply.
 */
public final class FullScreenSurveyViewModel_Factory {
  private final Provider<SurveyRepository> surveyRepositoryProvider;

  private final Provider<NotificationCenterRepository> notificationCenterRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private FullScreenSurveyViewModel_Factory(Provider<SurveyRepository> surveyRepositoryProvider, Provider<NotificationCenterRepository> notificationCenterRepositoryProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.surveyRepositoryProvider = surveyRepositoryProvider;
    this.notificationCenterRepositoryProvider = notificationCenterRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public FullScreenSurveyViewModel get(SavedStateHandle savedStateHandle) {
		// Passes the handle through unchanged as the first constructor argument, and fetches the
		// repositories and dispatcher from their providers on every call.
		return newInstance(savedStateHandle, surveyRepositoryProvider.get(), notificationCenterRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static FullScreenSurveyViewModel_Factory create(Provider<SurveyRepository> surveyRepositoryProvider, Provider<NotificationCenterRepository> notificationCenterRepositoryProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FullScreenSurveyViewModel_Factory(surveyRepositoryProvider, notificationCenterRepositoryProvider, dispatcherProvider);
  }

  public static FullScreenSurveyViewModel newInstance(SavedStateHandle savedStateHandle, SurveyRepository surveyRepository, NotificationCenterRepository notificationCenterRepository, CoroutineDispatcher dispatcher) {
    return new FullScreenSurveyViewModel(savedStateHandle, surveyRepository, notificationCenterRepository, dispatcher);
  }
}
