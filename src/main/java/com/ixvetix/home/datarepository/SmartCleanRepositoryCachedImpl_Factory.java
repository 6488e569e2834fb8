/*
 * Builds SmartCleanRepositoryCachedImpl objects for Dagger, each wrapping a SmartCleanRepository
 * from the provider passed to create(). get() resolves the provider at call time and passes the
 * result to newInstance(), which returns a new wrapper on every call.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SmartCleanRepositoryCachedImpl_Factory implements Factory<SmartCleanRepositoryCachedImpl> {
    private final Provider<SmartCleanRepository> smartCleanRepositoryProvider;

    private SmartCleanRepositoryCachedImpl_Factory(
            Provider<SmartCleanRepository> smartCleanRepositoryProvider) {
        this.smartCleanRepositoryProvider = smartCleanRepositoryProvider;
    }

    @Override
    public SmartCleanRepositoryCachedImpl get() {
        // The repository is looked up per call rather than stored, so this factory holds no
        // repository itself.
        return newInstance(smartCleanRepositoryProvider.get());
    }

    public static SmartCleanRepositoryCachedImpl_Factory create(
            Provider<SmartCleanRepository> smartCleanRepositoryProvider) {
        return new SmartCleanRepositoryCachedImpl_Factory(smartCleanRepositoryProvider);
    }

    public static SmartCleanRepositoryCachedImpl newInstance(
            SmartCleanRepository smartCleanRepository) {
        return new SmartCleanRepositoryCachedImpl(smartCleanRepository);
    }
}
