/*
 * The native time zone object: the static getInstance returns it from native code, and the
 * platform passes a time zone name in through initTimezoneName, which the CppProxy forwards with
 * its handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native core's time zone, named by the platform.
 */
public abstract class Timezone {
    public abstract void initTimezoneName(String timezoneName);

    /**
     * Static and native, so it can be called before any Timezone exists; the object it returns is
     * the way to reach initTimezoneName.
     */
    public static native Timezone getInstance();

    public static final class CppProxy extends Timezone
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void initTimezoneName(String timezoneName)
        {
            native_initTimezoneName(this.nativeRef, timezoneName);
        }
        private native void native_initTimezoneName(long _nativeRef, String timezoneName);
    }
}
