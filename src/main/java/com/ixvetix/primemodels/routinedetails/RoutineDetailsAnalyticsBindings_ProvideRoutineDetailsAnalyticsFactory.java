/*
 * Supplies RoutineDetailsAnalytics to Dagger: get() and the static provider both ask the bindings
 * object, and create() returns one factory that the holder class builds on first use.
 */
package com.ixvetix.primemodels.routinedetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no state, so one shared instance serves every request.
 */
public final class RoutineDetailsAnalyticsBindings_ProvideRoutineDetailsAnalyticsFactory implements Factory<RoutineDetailsAnalytics> {
  @Override
  public RoutineDetailsAnalytics get() {
    return provideRoutineDetailsAnalytics();
  }

  public static RoutineDetailsAnalyticsBindings_ProvideRoutineDetailsAnalyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RoutineDetailsAnalytics provideRoutineDetailsAnalytics() {
    // Throws here at once if the binding returns null, so consumers never receive null.
    return Preconditions.checkNotNullFromProvides(RoutineDetailsAnalyticsBindings.INSTANCE.provideRoutineDetailsAnalytics());
  }

  private static final class InstanceHolder {
    static final RoutineDetailsAnalyticsBindings_ProvideRoutineDetailsAnalyticsFactory INSTANCE = new RoutineDetailsAnalyticsBindings_ProvideRoutineDetailsAnalyticsFactory();
  }
}
