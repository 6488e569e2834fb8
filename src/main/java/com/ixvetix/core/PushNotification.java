/*
 * Gives read access to a push notification held in native code: its PushNotificationType, its
 * payload string and whether it concerns a single robot. CppProxy wraps the native handle and
 * forwards each accessor to a private native method, so every read crosses into native code and
 * nothing is copied into Java fields.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A push notification as the native core reads it: its type, payload and whether it is about
 * one robot.
 */
public abstract class PushNotification {
    public abstract PushNotificationType type();

    public abstract String payload();

    public abstract boolean assetSpecific();

    /**
     * Holds only the handle; the type, payload and flag stay on the native side and are read again
     * on each call.
     */
    public static final class CppProxy extends PushNotification
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle with a RuntimeException, so no proxy exists without a native
            // object behind it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public PushNotificationType type()
        {
            return native_type(this.nativeRef);
        }
        private native PushNotificationType native_type(long _nativeRef);

        @Override
        public String payload()
        {
            return native_payload(this.nativeRef);
        }
        private native String native_payload(long _nativeRef);

        @Override
        public boolean assetSpecific()
        {
            return native_assetSpecific(this.nativeRef);
        }
        private native boolean native_assetSpecific(long _nativeRef);
    }
}
