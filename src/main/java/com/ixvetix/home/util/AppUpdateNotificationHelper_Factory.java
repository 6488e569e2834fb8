/*
 * Builds AppUpdateNotificationHelper instances for Dagger from three injected providers. create
 * stores the providers. Each get call asks every provider for a value and passes the three values
 * to newInstance, which calls the helper's constructor. newInstance can also be called directly
 * when the dependencies are already at hand.
 */
package com.ixvetix.home.util;

import com.ixvetix.home.datarepository.OnboardingInteractor;
import com.ixvetix.home.navigation.GigyaModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppUpdateNotificationHelper_Factory implements Factory<AppUpdateNotificationHelper> {
  private final Provider<GigyaModel> gigyaModelProvider;

  private final Provider<AppVersionTrackInteractor> appVersionTrackInteractorProvider;

  private final Provider<OnboardingInteractor> onboardingInteractorProvider;

  /**
   * Private, so create is the only way to build this factory.
   */
  private AppUpdateNotificationHelper_Factory(Provider<GigyaModel> gigyaModelProvider,
      Provider<AppVersionTrackInteractor> appVersionTrackInteractorProvider,
      Provider<OnboardingInteractor> onboardingInteractorProvider) {
    this.gigyaModelProvider = gigyaModelProvider;
    this.appVersionTrackInteractorProvider = appVersionTrackInteractorProvider;
    this.onboardingInteractorProvider = onboardingInteractorProvider;
  }

  @Override
  public AppUpdateNotificationHelper get() {
    // Java evaluates arguments left to right, so the providers are queried in the order gigya
    // model, version tracker, onboarding interactor. Whether each one returns a fresh or a shared
    // object depends on its own binding, but the helper itself is new on every call.
    return newInstance(gigyaModelProvider.get(), appVersionTrackInteractorProvider.get(), onboardingInteractorProvider.get());
  }

  public static AppUpdateNotificationHelper_Factory create(
      Provider<GigyaModel> gigyaModelProvider,
      Provider<AppVersionTrackInteractor> appVersionTrackInteractorProvider,
      Provider<OnboardingInteractor> onboardingInteractorProvider) {
    return new AppUpdateNotificationHelper_Factory(gigyaModelProvider, appVersionTrackInteractorProvider, onboardingInteractorProvider);
  }

  public static AppUpdateNotificationHelper newInstance(GigyaModel gigyaModel,
      AppVersionTrackInteractor appVersionTrackInteractor,
      OnboardingInteractor onboardingInteractor) {
    return new AppUpdateNotificationHelper(gigyaModel, appVersionTrackInteractor, onboardingInteractor);
  }
}
