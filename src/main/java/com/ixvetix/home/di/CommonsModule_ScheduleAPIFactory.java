/*
 * Provides the SchedulesAPI by calling CommonsModule's singleton instance. get and the static
 * scheduleAPI both call the module method on every request, so any reuse of one instance is up to
 * the module.
 */
package com.ixvetix.home.di;

import com.ixvetix.data.restservices.schedules.repository.interfaces.SchedulesAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class CommonsModule_ScheduleAPIFactory implements Factory<SchedulesAPI> {
  @Override
  public SchedulesAPI get() {
    return scheduleAPI();
  }

  public static CommonsModule_ScheduleAPIFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SchedulesAPI scheduleAPI() {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.scheduleAPI());
  }

  /**
   * The holder class loads on the first create call, which yields one shared factory without
   * explicit locking.
   */
  private static final class InstanceHolder {
    static final CommonsModule_ScheduleAPIFactory INSTANCE = new CommonsModule_ScheduleAPIFactory();
  }
}
