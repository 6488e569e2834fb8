/*
 * Dagger factory for SurveyRepositoryImpl, which has no dependencies. create() always returns the
 * same factory, and each get() returns a new repository.
 */
package com.ixvetix.home.datarepository;

import dagger.internal.Factory;

public final class SurveyRepositoryImpl_Factory implements Factory<SurveyRepositoryImpl> {
    @Override
    public SurveyRepositoryImpl get() {
        return newInstance();
    }

    public static SurveyRepositoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SurveyRepositoryImpl newInstance() {
        return new SurveyRepositoryImpl();
    }

    /**
     * The JVM initialises this holder once, on first access.
     */
    private static final class InstanceHolder {
        static final SurveyRepositoryImpl_Factory INSTANCE = new SurveyRepositoryImpl_Factory();
    }
}
