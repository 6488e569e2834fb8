/*
 * Builds a new AppScopeManager from an AppComponent.Builder fetched through the stored provider;
 * no instance is cached here, so every get() yields a fresh manager.
 */
package com.ixvetix.home.di;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppScopeManager_Factory implements Factory<AppScopeManager> {
  private final Provider<AppComponent.Builder> builderProvider;

  private AppScopeManager_Factory(Provider<AppComponent.Builder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  @Override
  public AppScopeManager get() {
    return newInstance(builderProvider.get());
  }

  public static AppScopeManager_Factory create(Provider<AppComponent.Builder> builderProvider) {
    return new AppScopeManager_Factory(builderProvider);
  }

  /**
   * Lets callers that already hold a builder construct the manager without going through a
   * provider.
   */
  public static AppScopeManager newInstance(AppComponent.Builder builder) {
    return new AppScopeManager(builder);
  }
}
