/*
 * Creates a HelpInfoRepository from an Android Context. The Context is resolved through its
 * provider at each get() and passed to CommonsModule.helpContentRepository, so the factory itself
 * holds no Context between calls.
 */
package com.ixvetix.home.di;

import android.content.Context;

import com.ixvetix.home.datarepository.HelpInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonsModule_HelpContentRepositoryFactory implements Factory<HelpInfoRepository> {
  private final Provider<Context> contextProvider;

  private CommonsModule_HelpContentRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HelpInfoRepository get() {
    return helpContentRepository(contextProvider.get());
  }

  public static CommonsModule_HelpContentRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new CommonsModule_HelpContentRepositoryFactory(contextProvider);
  }

  /**
   * Any null returned by the module is rejected with NullPointerException instead of reaching the
   * injection site.
   */
  public static HelpInfoRepository helpContentRepository(Context context) {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.helpContentRepository(context));
  }
}
