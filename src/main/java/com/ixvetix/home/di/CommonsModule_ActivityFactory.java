/*
 * Supplies an Activity by resolving AppCore through its provider on each get() and asking
 * CommonsModule's shared INSTANCE to derive the activity from it.
 */
package com.ixvetix.home.di;

import android.app.Activity;

import com.ixvetix.home.navigation.AppCore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonsModule_ActivityFactory implements Factory<Activity> {
  private final Provider<AppCore> appCoreProvider;

  private CommonsModule_ActivityFactory(Provider<AppCore> appCoreProvider) {
    this.appCoreProvider = appCoreProvider;
  }

  @Override
  public Activity get() {
    return activity(appCoreProvider.get());
  }

  public static CommonsModule_ActivityFactory create(Provider<AppCore> appCoreProvider) {
    return new CommonsModule_ActivityFactory(appCoreProvider);
  }

  /**
   * A null return from the module is turned into a NullPointerException here instead of being
   * injected.
   */
  public static Activity activity(AppCore appCore) {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.activity(appCore));
  }
}
