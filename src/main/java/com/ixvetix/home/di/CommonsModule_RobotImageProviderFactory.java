/*
 * Supplies the RobotImageProviding object by calling CommonsModule's singleton instance. create
 * hands back one shared factory kept in a nested holder class.
 */
package com.ixvetix.home.di;

import com.ixvetix.home.util.RobotImageProviding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class CommonsModule_RobotImageProviderFactory implements Factory<RobotImageProviding> {
  @Override
  public RobotImageProviding get() {
    return robotImageProvider();
  }

  public static CommonsModule_RobotImageProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RobotImageProviding robotImageProvider() {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // null from here.
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.robotImageProvider());
  }

  private static final class InstanceHolder {
    static final CommonsModule_RobotImageProviderFactory INSTANCE = new CommonsModule_RobotImageProviderFactory();
  }
}
