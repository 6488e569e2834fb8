package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

/**
 * Dagger factory for RobotStatusV2RepositoryImpl, which takes no constructor arguments. A single
 * shared factory comes from create(), and each get() makes a new repository.
 */
public final class RobotStatusV2RepositoryImpl_Factory implements Factory<RobotStatusV2RepositoryImpl> {
    @Override
    public RobotStatusV2RepositoryImpl get() {
        return newInstance();
    }

    public static RobotStatusV2RepositoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static RobotStatusV2RepositoryImpl newInstance() {
        return new RobotStatusV2RepositoryImpl();
    }

    /**
     * The JVM creates INSTANCE once, when create() first touches this holder.
     */
    private static final class InstanceHolder {
        static final RobotStatusV2RepositoryImpl_Factory INSTANCE = new RobotStatusV2RepositoryImpl_Factory();
    }
}
