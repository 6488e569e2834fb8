/*
 * A Dagger Factory that constructs a new MatterPrivacyInteractor on each get() from the Context
 * its provider yields. create() only stores the provider, and newInstance is the direct
 * constructor call.
 */
package com.ixvetix.primemodels.matterflow;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MatterPrivacyInteractor_Factory implements Factory<MatterPrivacyInteractor> {
  private final Provider<Context> appContextProvider;

  private MatterPrivacyInteractor_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public MatterPrivacyInteractor get() {
    // The Context is resolved at call time, not when the factory is created.
    return newInstance(appContextProvider.get());
  }

  public static MatterPrivacyInteractor_Factory create(Provider<Context> appContextProvider) {
    return new MatterPrivacyInteractor_Factory(appContextProvider);
  }

  public static MatterPrivacyInteractor newInstance(Context appContext) {
    return new MatterPrivacyInteractor(appContext);
  }
}
