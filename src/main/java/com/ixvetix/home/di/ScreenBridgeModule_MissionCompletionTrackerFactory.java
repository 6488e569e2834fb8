/*
 * Supplies the MissionCompletionTracker from ScreenBridgeModule, which needs an AppScopeManager as
 * input. create only stores the Provider, so nothing is resolved until get runs. At that point the
 * manager is fetched and passed through the static missionCompletionTracker.
 */
package com.ixvetix.home.di;

import com.ixvetix.primemodels.dataproviders.MissionCompletionTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class ScreenBridgeModule_MissionCompletionTrackerFactory implements Factory<MissionCompletionTracker> {
  private final Provider<AppScopeManager> appScopeManagerProvider;

  private ScreenBridgeModule_MissionCompletionTrackerFactory(
      Provider<AppScopeManager> appScopeManagerProvider) {
    this.appScopeManagerProvider = appScopeManagerProvider;
  }

  @Override
  public MissionCompletionTracker get() {
    return missionCompletionTracker(appScopeManagerProvider.get());
  }

  public static ScreenBridgeModule_MissionCompletionTrackerFactory create(
      Provider<AppScopeManager> appScopeManagerProvider) {
    return new ScreenBridgeModule_MissionCompletionTrackerFactory(appScopeManagerProvider);
  }

  /**
   * The module's result passes through checkNotNullFromProvides, so this method either returns a
   * non-null tracker or throws.
   */
  public static MissionCompletionTracker missionCompletionTracker(
      AppScopeManager appScopeManager) {
    return Preconditions.checkNotNullFromProvides(ScreenBridgeModule.INSTANCE.missionCompletionTracker(appScopeManager));
  }
}
