/*
 * Defines integer error codes for the splash screen as constants, plus a nested proxy that ties a
 * Java object to a native reference.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents the error codes for Splash screen.
 */
public abstract class SplashErrorCodes {
    /**
     * UNKNOWN is the only negative value, so it never collides with the other codes, which lie
     * between 3210 and 3330.
     */
    public static final int UNKNOWN = -1;

    public static final int C210 = 3210;

    public static final int C220 = 3220;

    public static final int C310 = 3310;

    public static final int C311 = 3311;

    public static final int C312 = 3312;

    public static final int C320 = 3320;

    public static final int C330 = 3330;

    public static final class CppProxy extends SplashErrorCodes
    {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;
        /**
         * A zero reference is rejected before registration, so every constructed proxy holds a
         * nonzero handle that NativeObjectManager tracks.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }
        public static native void nativeDestroy(long nativeRef);
    }
}
