/*
 * Produces the ErrorCardViewDataProving binding from an Android Context: get() resolves the
 * Context through the stored provider and hands it to CommonsModule.robotErrorCardDataProvider.
 * Injection sites receive the ErrorCardViewDataProving type, and nothing is cached, so each get()
 * re-runs the module method.
 */
package com.ixvetix.home.di;

import android.content.Context;

import com.ixvetix.home.screens.productDetails.ErrorCardViewDataProving;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonsModule_RobotErrorCardDataProviderFactory implements Factory<ErrorCardViewDataProving> {
  private final Provider<Context> contextProvider;

  private CommonsModule_RobotErrorCardDataProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ErrorCardViewDataProving get() {
    return robotErrorCardDataProvider(contextProvider.get());
  }

  public static CommonsModule_RobotErrorCardDataProviderFactory create(
      Provider<Context> contextProvider) {
    return new CommonsModule_RobotErrorCardDataProviderFactory(contextProvider);
  }

  /**
   * Static path for callers with a Context in hand; a null result from the module is turned into a
   * NullPointerException.
   */
  public static ErrorCardViewDataProving robotErrorCardDataProvider(Context context) {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.robotErrorCardDataProvider(context));
  }
}
