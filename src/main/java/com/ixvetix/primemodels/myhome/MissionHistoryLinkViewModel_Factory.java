/*
 * Assisted factory for MissionHistoryLinkViewModel: the SavedStateHandle comes from the caller,
 * while a MissionHistoryProvider, NavigationActions and ScreenAnalytics come from Dagger providers
 * captured by create. get resolves each provider on every call and forwards the values to
 * newInstance, which calls the constructor.
 */
package com.ixvetix.primemodels.myhome;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.navigation.NavigationActions;
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics;
import com.ixvetix.primemodels.dataproviders.MissionHistoryProvider;

import dagger.internal.Provider;

public final class MissionHistoryLinkViewModel_Factory {
  /**
   * Holds a Dagger provider whose resolved MissionHistoryProvider, not the provider itself, is
   * passed to the view model.
   */
  private final Provider<MissionHistoryProvider> historyProvider;

  private final Provider<NavigationActions> navigationProvider;

  private final Provider<ScreenAnalytics> analyticsProvider;

  private MissionHistoryLinkViewModel_Factory(
      Provider<MissionHistoryProvider> historyProvider,
      Provider<NavigationActions> navigationProvider,
      Provider<ScreenAnalytics> analyticsProvider) {
    this.historyProvider = historyProvider;
    this.navigationProvider = navigationProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public MissionHistoryLinkViewModel get(SavedStateHandle savedStateHandle) {
    // The handle goes third, not first, to match the constructor's parameter order. The
    // newInstance parameters named like providers receive resolved values.
    return newInstance(historyProvider.get(), navigationProvider.get(), savedStateHandle, analyticsProvider.get());
  }

  public static MissionHistoryLinkViewModel_Factory create(
      Provider<MissionHistoryProvider> historyProvider,
      Provider<NavigationActions> navigationProvider,
      Provider<ScreenAnalytics> analyticsProvider) {
    return new MissionHistoryLinkViewModel_Factory(historyProvider, navigationProvider, analyticsProvider);
  }

  public static MissionHistoryLinkViewModel newInstance(MissionHistoryProvider historyProvider,
      NavigationActions navigationProvider, SavedStateHandle savedStateHandle,
      ScreenAnalytics analyticsProvider) {
    return new MissionHistoryLinkViewModel(historyProvider, navigationProvider, savedStateHandle, analyticsProvider);
  }
}
