/*
 * Provides NavigationActions built from AppCore: get() fetches AppCore from the stored provider
 * and delegates to CommonsModule.navigationActions. The factory stores only the provider, so it
 * never holds an AppCore between calls.
 */
package com.ixvetix.home.di;

import com.ixvetix.home.navigation.AppCore;
import com.ixvetix.home.navigation.NavigationActions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonsModule_NavigationActionsFactory implements Factory<NavigationActions> {
  private final Provider<AppCore> appCoreProvider;

  private CommonsModule_NavigationActionsFactory(Provider<AppCore> appCoreProvider) {
    this.appCoreProvider = appCoreProvider;
  }

  @Override
  public NavigationActions get() {
    return navigationActions(appCoreProvider.get());
  }

  public static CommonsModule_NavigationActionsFactory create(
      Provider<AppCore> appCoreProvider) {
    return new CommonsModule_NavigationActionsFactory(appCoreProvider);
  }

  /**
   * Static path for callers already holding an AppCore; null module output throws
   * NullPointerException.
   */
  public static NavigationActions navigationActions(AppCore appCore) {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.navigationActions(appCore));
  }
}
