/*
 * Supplies the analytics project token for a build type from native code; the class has no
 * instance methods, so its proxy only carries a handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Analytics settings of the native core.
 */
public abstract class MixpanelUtils {
    /**
     * This is static and native, so no instance is needed to call it.
     */
    public static native String projectToken(BuildType buildType);

    public static final class CppProxy extends MixpanelUtils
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
    }
}
