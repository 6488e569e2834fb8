package com.ixvetix.core.platform.threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the platform's threads: each gets the platform name prefix, the given name and a running
 * number, so they can be told apart in logs and thread dumps.
 */
public class NamedThreadFactory implements ThreadFactory {

    private static final String PLATFORM_THREAD_PREFIX = "Platform-";

    private final String mName;
    private final boolean mDaemon;
    private final AtomicInteger mCount = new AtomicInteger();

    public NamedThreadFactory(String name, boolean daemon) {
        mName = platformThreadName(name);
        mDaemon = daemon;
    }

    /**
     * The name a platform thread carries for the given name.
     */
    public static String platformThreadName(String name) {
        return PLATFORM_THREAD_PREFIX + name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, mName + "-" + mCount.incrementAndGet());
        thread.setDaemon(mDaemon);
        return thread;
    }
}
