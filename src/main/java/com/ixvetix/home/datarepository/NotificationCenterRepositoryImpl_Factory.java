/*
 * Dagger factory for NotificationCenterRepositoryImpl, which needs no constructor arguments. All
 * create() callers share one factory, while each get() or newInstance() call returns a separate
 * repository object.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

public final class NotificationCenterRepositoryImpl_Factory implements Factory<NotificationCenterRepositoryImpl> {
    @Override
    public NotificationCenterRepositoryImpl get() {
        return newInstance();
    }

    public static NotificationCenterRepositoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static NotificationCenterRepositoryImpl newInstance() {
        return new NotificationCenterRepositoryImpl();
    }

    /**
     * This holder class is initialised only on first access, so INSTANCE is built once.
     */
    private static final class InstanceHolder {
        static final NotificationCenterRepositoryImpl_Factory INSTANCE = new NotificationCenterRepositoryImpl_Factory();
    }
}
