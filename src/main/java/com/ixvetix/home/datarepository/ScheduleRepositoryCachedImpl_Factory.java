/*
 * Builds ScheduleRepositoryCachedImpl objects for Dagger around a ScheduleRepository from the
 * stored provider. Each get() resolves that provider and constructs a new wrapper.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScheduleRepositoryCachedImpl_Factory implements Factory<ScheduleRepositoryCachedImpl> {
  private final Provider<ScheduleRepository> implProvider;

  private ScheduleRepositoryCachedImpl_Factory(Provider<ScheduleRepository> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public ScheduleRepositoryCachedImpl get() {
    // The provider is resolved on every call, so two get() calls give two distinct wrappers.
    return newInstance(implProvider.get());
  }

  public static ScheduleRepositoryCachedImpl_Factory create(
      Provider<ScheduleRepository> implProvider) {
    return new ScheduleRepositoryCachedImpl_Factory(implProvider);
  }

  public static ScheduleRepositoryCachedImpl newInstance(ScheduleRepository impl) {
    return new ScheduleRepositoryCachedImpl(impl);
  }
}
