/*
 * Yields MissionHistoryRepository from CommonsModule.missionHistoryAPI; the factory keeps no
 * fields, so one lazily created instance is shared by every create() call.
 */
package com.ixvetix.home.di;

import com.ixvetix.data.restservices.missionhistory.repository.MissionHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonsModule_MissionHistoryAPIFactory implements Factory<MissionHistoryRepository> {
  @Override
  public MissionHistoryRepository get() {
    return missionHistoryAPI();
  }

  public static CommonsModule_MissionHistoryAPIFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module surfaces as NullPointerException here, not later at the point of use.
   */
  public static MissionHistoryRepository missionHistoryAPI() {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.missionHistoryAPI());
  }

  private static final class InstanceHolder {
    static final CommonsModule_MissionHistoryAPIFactory INSTANCE = new CommonsModule_MissionHistoryAPIFactory();
  }
}
