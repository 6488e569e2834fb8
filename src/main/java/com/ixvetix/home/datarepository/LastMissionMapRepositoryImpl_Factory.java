/*
 * Dagger factory that builds LastMissionMapRepositoryImpl on top of an AssetHistoryDataRepository.
 * create keeps the provider without calling it, and each get fetches the history repository and
 * passes it to newInstance, which returns a new map repository every time.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LastMissionMapRepositoryImpl_Factory implements Factory<LastMissionMapRepositoryImpl> {
  private final Provider<AssetHistoryDataRepository> historyRepositoryProvider;

  private LastMissionMapRepositoryImpl_Factory(
      Provider<AssetHistoryDataRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public LastMissionMapRepositoryImpl get() {
    return newInstance(historyRepositoryProvider.get());
  }

  public static LastMissionMapRepositoryImpl_Factory create(
      Provider<AssetHistoryDataRepository> historyRepositoryProvider) {
    return new LastMissionMapRepositoryImpl_Factory(historyRepositoryProvider);
  }

  /**
   * Direct construction path that takes the dependency itself instead of a provider, for callers
   * that already hold one.
   */
  public static LastMissionMapRepositoryImpl newInstance(
      AssetHistoryDataRepository historyRepository) {
    return new LastMissionMapRepositoryImpl(historyRepository);
  }
}
