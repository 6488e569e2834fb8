/*
 * Builds RobotStatusV2RepositoryCachedImpl objects for Dagger around a RobotStatusV2Repository
 * taken from a stored provider. create() records the provider; each get() resolves it and calls
 * newInstance(), which always constructs a new wrapper.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RobotStatusV2RepositoryCachedImpl_Factory implements Factory<RobotStatusV2RepositoryCachedImpl> {
    private final Provider<RobotStatusV2Repository> robotStatusV2RepositoryProvider;

    private RobotStatusV2RepositoryCachedImpl_Factory(
            Provider<RobotStatusV2Repository> robotStatusV2RepositoryProvider) {
        this.robotStatusV2RepositoryProvider = robotStatusV2RepositoryProvider;
    }

    @Override
    public RobotStatusV2RepositoryCachedImpl get() {
        // Resolving the provider here, rather than in the constructor, delays getting the
        // repository until a cached instance is requested.
        return newInstance(robotStatusV2RepositoryProvider.get());
    }

    public static RobotStatusV2RepositoryCachedImpl_Factory create(
            Provider<RobotStatusV2Repository> robotStatusV2RepositoryProvider) {
        return new RobotStatusV2RepositoryCachedImpl_Factory(robotStatusV2RepositoryProvider);
    }

    public static RobotStatusV2RepositoryCachedImpl newInstance(
            RobotStatusV2Repository robotStatusV2Repository) {
        return new RobotStatusV2RepositoryCachedImpl(robotStatusV2Repository);
    }
}
