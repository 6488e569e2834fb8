/*
 * Builds OnboardingInteractor objects for Dagger from an OnboardingRepository supplied by a
 * provider. create() captures that provider, and each get() pulls a repository from it and
 * constructs a new interactor through newInstance().
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OnboardingInteractor_Factory implements Factory<OnboardingInteractor> {
    private final Provider<OnboardingRepository> onboardingRepositoryProvider;

    private OnboardingInteractor_Factory(Provider<OnboardingRepository> onboardingRepositoryProvider) {
        this.onboardingRepositoryProvider = onboardingRepositoryProvider;
    }

    @Override
    public OnboardingInteractor get() {
        // The repository is fetched at call time, so it is resolved only when an interactor is
        // actually requested.
        return newInstance(onboardingRepositoryProvider.get());
    }

    public static OnboardingInteractor_Factory create(
            Provider<OnboardingRepository> onboardingRepositoryProvider) {
        return new OnboardingInteractor_Factory(onboardingRepositoryProvider);
    }

    /**
     * Code that already holds a repository can call this directly without going through a
     * provider.
     */
    public static OnboardingInteractor newInstance(OnboardingRepository onboardingRepository) {
        return new OnboardingInteractor(onboardingRepository);
    }
}
