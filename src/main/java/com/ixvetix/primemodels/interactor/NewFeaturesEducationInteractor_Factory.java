/*
 * Builds NewFeaturesEducationInteractor objects from seven dependencies covering navigation,
 * screen scope, onboarding, app version tracking, update notifications, a feature flag repository
 * and GigyaModel. The factory holds one provider per dependency and resolves none of them until
 * get is called. Each call to get resolves all seven in constructor order and hands them to
 * newInstance, which does the construction. The interactor is new on every call, while sharing of
 * its dependencies is left to their bindings.
 */
package com.ixvetix.primemodels.interactor;

import com.ixvetix.home.datarepository.OnboardingInteractor;
import com.ixvetix.home.navigation.GigyaModel;
import com.ixvetix.home.navigation.NavigationActions;
import com.ixvetix.home.util.AppUpdateNotificationHelper;
import com.ixvetix.home.util.AppVersionTrackInteractor;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;
import com.ixvetix.primemodels.messmakerssurvey.MessMakerFeatureFlagRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Instances come only from create, since the constructor is private, and the seven providers
 * passed there become the fields below in the same order.
 */
public final class NewFeaturesEducationInteractor_Factory implements Factory<NewFeaturesEducationInteractor> {
  private final Provider<NavigationActions> navigationProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private final Provider<OnboardingInteractor> onboardingInteractorProvider;

  private final Provider<AppVersionTrackInteractor> appVersionTrackInteractorProvider;

  private final Provider<AppUpdateNotificationHelper> appUpdateNotificationHelperProvider;

  private final Provider<MessMakerFeatureFlagRepository> messMakerFeatureFlagRepositoryProvider;

  private final Provider<GigyaModel> gigyaModelProvider;

  private NewFeaturesEducationInteractor_Factory(Provider<NavigationActions> navigationProvider, Provider<ScreenScopeHolder> scopeHolderProvider, Provider<OnboardingInteractor> onboardingInteractorProvider, Provider<AppVersionTrackInteractor> appVersionTrackInteractorProvider, Provider<AppUpdateNotificationHelper> appUpdateNotificationHelperProvider, Provider<MessMakerFeatureFlagRepository> messMakerFeatureFlagRepositoryProvider, Provider<GigyaModel> gigyaModelProvider) {
    this.navigationProvider = navigationProvider;
    this.scopeHolderProvider = scopeHolderProvider;
    this.onboardingInteractorProvider = onboardingInteractorProvider;
    this.appVersionTrackInteractorProvider = appVersionTrackInteractorProvider;
    this.appUpdateNotificationHelperProvider = appUpdateNotificationHelperProvider;
    this.messMakerFeatureFlagRepositoryProvider = messMakerFeatureFlagRepositoryProvider;
    this.gigyaModelProvider = gigyaModelProvider;
  }

  @Override
  public NewFeaturesEducationInteractor get() {
		// Resolves the providers left to right in constructor order, and if any provider throws,
		// construction stops and no interactor is returned.
		return newInstance(navigationProvider.get(), scopeHolderProvider.get(), onboardingInteractorProvider.get(), appVersionTrackInteractorProvider.get(), appUpdateNotificationHelperProvider.get(), messMakerFeatureFlagRepositoryProvider.get(), gigyaModelProvider.get());
  }

  public static NewFeaturesEducationInteractor_Factory create(Provider<NavigationActions> navigationProvider, Provider<ScreenScopeHolder> scopeHolderProvider, Provider<OnboardingInteractor> onboardingInteractorProvider, Provider<AppVersionTrackInteractor> appVersionTrackInteractorProvider, Provider<AppUpdateNotificationHelper> appUpdateNotificationHelperProvider, Provider<MessMakerFeatureFlagRepository> messMakerFeatureFlagRepositoryProvider, Provider<GigyaModel> gigyaModelProvider) {
    return new NewFeaturesEducationInteractor_Factory(navigationProvider, scopeHolderProvider, onboardingInteractorProvider, appVersionTrackInteractorProvider, appUpdateNotificationHelperProvider, messMakerFeatureFlagRepositoryProvider, gigyaModelProvider);
  }

  /**
   * Lets a caller build the interactor without providers when every dependency is already
   * resolved. Its parameter order must match the interactor constructor, and get relies on that
   * same order.
   */
  public static NewFeaturesEducationInteractor newInstance(NavigationActions navigation, ScreenScopeHolder scopeHolder, OnboardingInteractor onboardingInteractor, AppVersionTrackInteractor appVersionTrackInteractor, AppUpdateNotificationHelper appUpdateNotificationHelper, MessMakerFeatureFlagRepository messMakerFeatureFlagRepository, GigyaModel gigyaModel) {
    return new NewFeaturesEducationInteractor(navigation, scopeHolder, onboardingInteractor, appVersionTrackInteractor, appUpdateNotificationHelper, messMakerFeatureFlagRepository, gigyaModel);
  }
}
