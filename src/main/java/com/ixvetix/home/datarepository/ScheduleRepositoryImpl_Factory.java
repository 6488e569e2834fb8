package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

/**
 * Dagger factory for ScheduleRepositoryImpl, which has no dependencies. Callers of create() share
 * one factory, yet get() returns a new repository each time.
 */
public final class ScheduleRepositoryImpl_Factory implements Factory<ScheduleRepositoryImpl> {
    @Override
    public ScheduleRepositoryImpl get() {
        return newInstance();
    }

    public static ScheduleRepositoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ScheduleRepositoryImpl newInstance() {
        return new ScheduleRepositoryImpl();
    }

    /**
     * The holder is loaded lazily, so INSTANCE is built once.
     */
    private static final class InstanceHolder {
        static final ScheduleRepositoryImpl_Factory INSTANCE = new ScheduleRepositoryImpl_Factory();
    }
}
