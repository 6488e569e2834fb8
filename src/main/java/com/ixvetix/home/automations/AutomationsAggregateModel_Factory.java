/*
 * Builds an AutomationsAggregateModel from three cached repositories: schedules, maps and assets.
 * create stores the three providers, and each get call asks every provider for its current
 * instance and hands them to newInstance. newInstance can also be called directly when the caller
 * already holds the repositories.
 */
package com.ixvetix.home.automations;

import com.ixvetix.home.datarepository.AssetRepositoryCached;
import com.ixvetix.home.datarepository.P2MapRepositoryCached;
import com.ixvetix.home.datarepository.ScheduleRepositoryCached;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AutomationsAggregateModel_Factory implements Factory<AutomationsAggregateModel> {
  private final Provider<ScheduleRepositoryCached> scheduleWrapperProvider;

  private final Provider<P2MapRepositoryCached> mapRepositoryProvider;

  private final Provider<AssetRepositoryCached> assetRepositoryProvider;

  private AutomationsAggregateModel_Factory(
      Provider<ScheduleRepositoryCached> scheduleWrapperProvider,
      Provider<P2MapRepositoryCached> mapRepositoryProvider,
      Provider<AssetRepositoryCached> assetRepositoryProvider) {
    this.scheduleWrapperProvider = scheduleWrapperProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
    this.assetRepositoryProvider = assetRepositoryProvider;
  }

  @Override
  public AutomationsAggregateModel get() {
    // The providers are asked only now, once per get call, so whether two models share a
    // repository depends on how each provider is scoped; the argument order must match the
    // AutomationsAggregateModel constructor.
    return newInstance(scheduleWrapperProvider.get(), mapRepositoryProvider.get(), assetRepositoryProvider.get());
  }

  /**
   * Nothing is resolved here: the providers are only kept until get runs.
   */
  public static AutomationsAggregateModel_Factory create(
      Provider<ScheduleRepositoryCached> scheduleWrapperProvider,
      Provider<P2MapRepositoryCached> mapRepositoryProvider,
      Provider<AssetRepositoryCached> assetRepositoryProvider) {
    return new AutomationsAggregateModel_Factory(scheduleWrapperProvider, mapRepositoryProvider, assetRepositoryProvider);
  }

  /**
   * Calls the constructor directly with no null checks.
   */
  public static AutomationsAggregateModel newInstance(ScheduleRepositoryCached scheduleWrapper,
      P2MapRepositoryCached mapRepository, AssetRepositoryCached assetRepository) {
    return new AutomationsAggregateModel(scheduleWrapper, mapRepository, assetRepository);
  }
}
