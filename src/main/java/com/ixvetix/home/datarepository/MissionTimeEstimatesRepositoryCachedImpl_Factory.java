/*
 * Builds MissionTimeEstimatesRepositoryCachedImpl objects for Dagger around whatever
 * MissionTimeEstimatesRepository the held provider returns. create() stores the provider, and each
 * get() asks it for a repository and passes that to newInstance().
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MissionTimeEstimatesRepositoryCachedImpl_Factory
        implements Factory<MissionTimeEstimatesRepositoryCachedImpl> {
    private final Provider<MissionTimeEstimatesRepository> repositoryProvider;

    private MissionTimeEstimatesRepositoryCachedImpl_Factory(
            Provider<MissionTimeEstimatesRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public MissionTimeEstimatesRepositoryCachedImpl get() {
        // The provider is queried on every call, not when the factory is made, so each new wrapper
        // gets whatever the provider returns at that moment.
        return newInstance(repositoryProvider.get());
    }

    public static MissionTimeEstimatesRepositoryCachedImpl_Factory create(
            Provider<MissionTimeEstimatesRepository> repositoryProvider) {
        return new MissionTimeEstimatesRepositoryCachedImpl_Factory(repositoryProvider);
    }

    public static MissionTimeEstimatesRepositoryCachedImpl newInstance(
            MissionTimeEstimatesRepository repository) {
        return new MissionTimeEstimatesRepositoryCachedImpl(repository);
    }
}
