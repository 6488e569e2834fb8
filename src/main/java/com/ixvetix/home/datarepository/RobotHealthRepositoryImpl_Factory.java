/*
 * Dagger factory for RobotHealthRepositoryImpl, which has no dependencies. create() always returns
 * the same factory, but get() makes a fresh repository on each call.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

public final class RobotHealthRepositoryImpl_Factory implements Factory<RobotHealthRepositoryImpl> {
    @Override
    public RobotHealthRepositoryImpl get() {
        return newInstance();
    }

    public static RobotHealthRepositoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static RobotHealthRepositoryImpl newInstance() {
        return new RobotHealthRepositoryImpl();
    }

    /**
     * The JVM initialises this holder once, on the first create() call.
     */
    private static final class InstanceHolder {
        static final RobotHealthRepositoryImpl_Factory INSTANCE = new RobotHealthRepositoryImpl_Factory();
    }
}
