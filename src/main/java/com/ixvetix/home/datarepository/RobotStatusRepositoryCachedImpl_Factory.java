/*
 * Builds RobotStatusRepositoryCachedImpl objects for Dagger, each wrapping a RobotStatusRepository
 * obtained from the provider that was given to create(). The factory keeps only that provider;
 * get() resolves it and forwards the result to newInstance(), so each call produces a separate
 * wrapper.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RobotStatusRepositoryCachedImpl_Factory implements Factory<RobotStatusRepositoryCachedImpl> {
    private final Provider<RobotStatusRepository> robotStatusRepositoryProvider;

    private RobotStatusRepositoryCachedImpl_Factory(
            Provider<RobotStatusRepository> robotStatusRepositoryProvider) {
        this.robotStatusRepositoryProvider = robotStatusRepositoryProvider;
    }

    @Override
    public RobotStatusRepositoryCachedImpl get() {
        // The provider is asked anew on every get(), so what is wrapped depends on how that
        // provider is bound.
        return newInstance(robotStatusRepositoryProvider.get());
    }

    public static RobotStatusRepositoryCachedImpl_Factory create(
            Provider<RobotStatusRepository> robotStatusRepositoryProvider) {
        return new RobotStatusRepositoryCachedImpl_Factory(robotStatusRepositoryProvider);
    }

    public static RobotStatusRepositoryCachedImpl newInstance(
            RobotStatusRepository robotStatusRepository) {
        return new RobotStatusRepositoryCachedImpl(robotStatusRepository);
    }
}
