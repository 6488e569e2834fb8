/*
 * Holds int navigation targets named TO_* and a CppProxy subclass that wraps a native handle and
 * registers itself, together with that handle, with NativeObjectManager.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PrivacyOptionsNavigation {

    public static final class CppProxy extends PrivacyOptionsNavigation
    {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before registration, so each proxy that gets constructed
            // holds a nonzero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
    public static final int TO_MAPPING_FEATURES = 1;
    public static final int TO_PRIVACY_POLICY = 2;
    public static final int TO_EMBEDDED_PRIVACY_POLICY = 3;
    public static final int TO_MATTER_PRIVACY = 5;
}
