package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

/**
 * Dagger factory for SmartCleanRepositoryImpl, which has no dependencies. create() hands back one
 * shared factory, and every get() constructs a new repository.
 */
public final class SmartCleanRepositoryImpl_Factory implements Factory<SmartCleanRepositoryImpl> {
    @Override
    public SmartCleanRepositoryImpl get() {
        return newInstance();
    }

    public static SmartCleanRepositoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SmartCleanRepositoryImpl newInstance() {
        return new SmartCleanRepositoryImpl();
    }

    /**
     * Initialised once, when create() first reads INSTANCE.
     */
    private static final class InstanceHolder {
        static final SmartCleanRepositoryImpl_Factory INSTANCE = new SmartCleanRepositoryImpl_Factory();
    }
}
