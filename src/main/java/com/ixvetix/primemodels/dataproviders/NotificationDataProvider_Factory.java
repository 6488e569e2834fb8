/*
 * Supplies NotificationDataProvider instances to Dagger from providers for the notification center
 * repository, the asset data provider and the screen scope holder. create stores the three
 * providers, each get call resolves all three to build a new instance, and newInstance builds one
 * from objects already in hand.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.home.datarepository.NotificationCenterRepository;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationDataProvider_Factory implements Factory<NotificationDataProvider> {
  private final Provider<NotificationCenterRepository> notificationRepositoryProvider;

  /**
   * Despite its name, this field holds a Provider of AssetDataProvider rather than the data
   * provider itself, so get must be called on it before use.
   */
  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  private NotificationDataProvider_Factory(
      Provider<NotificationCenterRepository> notificationRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.assetDataProvider = assetDataProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  /**
   * Resolves the three providers in order on every call; no instance is cached here, so repeated
   * calls yield distinct objects.
   */
  @Override
  public NotificationDataProvider get() {
    return new NotificationDataProvider(
        notificationRepositoryProvider.get(),
        assetDataProvider.get(),
        scopeHolderProvider.get());
  }

  public static NotificationDataProvider_Factory create(
      Provider<NotificationCenterRepository> notificationRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new NotificationDataProvider_Factory(
        notificationRepositoryProvider, assetDataProvider, scopeHolderProvider);
  }

  public static NotificationDataProvider newInstance(
      NotificationCenterRepository notificationRepository,
      AssetDataProvider assetDataProvider,
      ScreenScopeHolder scopeHolder) {
    return new NotificationDataProvider(notificationRepository, assetDataProvider, scopeHolder);
  }
}
