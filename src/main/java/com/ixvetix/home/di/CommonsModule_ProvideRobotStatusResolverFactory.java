/*
 * Provides a RobotStatusResolver created from an Android Context: get() pulls the Context from its
 * provider and passes it to CommonsModule.provideRobotStatusResolver. The factory keeps only the
 * provider, so it holds no Context itself between calls.
 */
package com.ixvetix.home.di;

import android.content.Context;

import com.ixvetix.home.robotstatus.RobotStatusResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonsModule_ProvideRobotStatusResolverFactory implements Factory<RobotStatusResolver> {
  private final Provider<Context> contextProvider;

  private CommonsModule_ProvideRobotStatusResolverFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RobotStatusResolver get() {
    return provideRobotStatusResolver(contextProvider.get());
  }

  public static CommonsModule_ProvideRobotStatusResolverFactory create(
      Provider<Context> contextProvider) {
    return new CommonsModule_ProvideRobotStatusResolverFactory(contextProvider);
  }

  /**
   * Shared by get() and direct callers; a null resolver from the module raises
   * NullPointerException.
   */
  public static RobotStatusResolver provideRobotStatusResolver(Context context) {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.provideRobotStatusResolver(context));
  }
}
