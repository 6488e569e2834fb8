/*
 * Dagger factory for MissionTimeEstimatesRepositoryImpl, which has no dependencies. create() hands
 * out one shared factory, and every get() still builds a new repository.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

public final class MissionTimeEstimatesRepositoryImpl_Factory implements Factory<MissionTimeEstimatesRepositoryImpl> {
    @Override
    public MissionTimeEstimatesRepositoryImpl get() {
        return newInstance();
    }

    public static MissionTimeEstimatesRepositoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MissionTimeEstimatesRepositoryImpl newInstance() {
        return new MissionTimeEstimatesRepositoryImpl();
    }

    /**
     * The JVM initialises this holder only when create() first reads INSTANCE, and it does so
     * once, so concurrent callers share one factory without locking.
     */
    private static final class InstanceHolder {
        static final MissionTimeEstimatesRepositoryImpl_Factory INSTANCE = new MissionTimeEstimatesRepositoryImpl_Factory();
    }
}
