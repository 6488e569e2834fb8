/*
 * Opaque handle to native schedule data. No accessors exist in Java, so the proxy only carries a
 * native reference between calls. Its constructor rejects a zero handle and registers it with
 * NativeObjectManager.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What a robot's schedule service publishes, and the arguments of its commands.
 */
public abstract class ScheduleUIServiceData {
    public static final class CppProxy extends ScheduleUIServiceData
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
