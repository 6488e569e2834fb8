/*
 * Holds only static native setters, so the platform configures the native core's logging and its
 * thread and timer creation without creating any Core object.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native core's global settings: its logger, log level and tag, and the platform's thread
 * and timer creators.
 */
public abstract class Core {
    /**
     * These settings are static and not tied to any Core instance, so a value set here is not held
     * by any one Java object.
     */
    public static native void setThreadCreator(ThreadCreator threadCreator);

    public static native void setTimerCreator(TimerCreator timerCreator);

    public static native void setLogTag(String tag);

    public static native void setLogLevel(LogLevel level);

    public static native void setLogger(Logger logger);

    public static final class CppProxy extends Core
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused before registration.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
