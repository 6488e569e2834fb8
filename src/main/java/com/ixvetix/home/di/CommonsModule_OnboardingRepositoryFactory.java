/*
 * Produces an OnboardingRepository from an Android Context: each get() resolves the Context
 * through the stored provider and calls CommonsModule.onboardingRepository, so it uses whichever
 * Context the provider returns at that moment.
 */
package com.ixvetix.home.di;

import android.content.Context;

import com.ixvetix.home.datarepository.OnboardingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonsModule_OnboardingRepositoryFactory implements Factory<OnboardingRepository> {
  private final Provider<Context> contextProvider;

  private CommonsModule_OnboardingRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OnboardingRepository get() {
    return onboardingRepository(contextProvider.get());
  }

  public static CommonsModule_OnboardingRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new CommonsModule_OnboardingRepositoryFactory(contextProvider);
  }

  /**
   * Usable without a factory instance; a null repository from the module causes
   * NullPointerException.
   */
  public static OnboardingRepository onboardingRepository(Context context) {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.onboardingRepository(context));
  }
}
