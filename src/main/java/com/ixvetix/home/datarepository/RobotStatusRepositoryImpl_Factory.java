/*
 * Dagger factory for RobotStatusRepositoryImpl, which has no dependencies. create() returns one
 * shared factory instance, while every get() builds a new repository.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

public final class RobotStatusRepositoryImpl_Factory implements Factory<RobotStatusRepositoryImpl> {
    @Override
    public RobotStatusRepositoryImpl get() {
        return newInstance();
    }

    public static RobotStatusRepositoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static RobotStatusRepositoryImpl newInstance() {
        return new RobotStatusRepositoryImpl();
    }

    /**
     * The holder is initialised on first use, so INSTANCE is created once.
     */
    private static final class InstanceHolder {
        static final RobotStatusRepositoryImpl_Factory INSTANCE = new RobotStatusRepositoryImpl_Factory();
    }
}
