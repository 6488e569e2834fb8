/*
 * Fills four fields of a ComposeHostActivity from Dagger providers. create builds an injector
 * holding the providers, and injectMembers asks each provider for one value and writes it through
 * the matching static setter. The values are fetched at injection time, not at construction. The
 * static setters can also assign a single field directly, without an injector instance. Each
 * target field is written directly, so it must stay accessible from this package.
 */
package com.ixvetix.home;

import com.ixvetix.home.di.AppScopeManager;
import com.ixvetix.home.di.HiltPresenterResolver;
import com.ixvetix.home.util.AppVersionTrackInteractor;
import com.ixvetix.primemodels.common.scope.ScreenComponent;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ComposeHostActivity_MembersInjector implements MembersInjector<ComposeHostActivity> {
  private final Provider<HiltPresenterResolver> resolverProvider;
  private final Provider<ScreenComponent.Builder> screenBuilderProvider;
  private final Provider<AppScopeManager> appManagerProvider;
  private final Provider<AppVersionTrackInteractor> appVersionTrackInteractorProvider;

  /**
   * The constructor is private, so create is the only way to obtain an instance.
   */
  private ComposeHostActivity_MembersInjector(
      Provider<HiltPresenterResolver> resolverProvider,
      Provider<ScreenComponent.Builder> screenBuilderProvider,
      Provider<AppScopeManager> appManagerProvider,
      Provider<AppVersionTrackInteractor> appVersionTrackInteractorProvider) {
    this.resolverProvider = resolverProvider;
    this.screenBuilderProvider = screenBuilderProvider;
    this.appManagerProvider = appManagerProvider;
    this.appVersionTrackInteractorProvider = appVersionTrackInteractorProvider;
  }

  @java.lang.Override()
  public void injectMembers(ComposeHostActivity instance) {
    // get() is called on every injection, so each provider decides whether activities share one
    // instance. Fields are assigned in this order: resolver, screenBuilder, appManager,
    // appVersionTrackInteractor.
    injectResolver(instance, resolverProvider.get());
    injectScreenBuilder(instance, screenBuilderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectAppVersionTrackInteractor(instance, appVersionTrackInteractorProvider.get());
  }

  public static MembersInjector<ComposeHostActivity> create(
      Provider<HiltPresenterResolver> resolverProvider,
      Provider<ScreenComponent.Builder> screenBuilderProvider,
      Provider<AppScopeManager> appManagerProvider,
      Provider<AppVersionTrackInteractor> appVersionTrackInteractorProvider) {
    return new ComposeHostActivity_MembersInjector(resolverProvider, screenBuilderProvider, appManagerProvider, appVersionTrackInteractorProvider);
  }

  public static void injectResolver(ComposeHostActivity instance,
      HiltPresenterResolver value) {
    // Overwrites the field with whatever value it is given, including null.
    instance.resolver = value;
  }

  public static void injectScreenBuilder(ComposeHostActivity instance,
      ScreenComponent.Builder value) {
    instance.screenBuilder = value;
  }

  public static void injectAppManager(ComposeHostActivity instance,
      AppScopeManager value) {
    instance.appManager = value;
  }

  public static void injectAppVersionTrackInteractor(ComposeHostActivity instance,
      AppVersionTrackInteractor value) {
    instance.appVersionTrackInteractor = value;
  }
}
