/*
 * Gives read access to one push notification setting held in native code: a PushNotificationType
 * and whether it is enabled, with CppProxy forwarding both reads through its handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** PushNotificationSetting: Java face of a native object. */
public abstract class PushNotificationSetting {
    public abstract PushNotificationType type();

    public abstract boolean enabled();

    /**
     * Holds only the checked handle; type and enabled are read from native code on every call
     * rather than stored.
     */
    public static final class CppProxy extends PushNotificationSetting {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public PushNotificationType type() {
            return native_type(this.nativeRef);
        }
        private native PushNotificationType native_type(long _nativeRef);

        @Override
        public boolean enabled() {
            return native_enabled(this.nativeRef);
        }
        private native boolean native_enabled(long _nativeRef);
    }
}
