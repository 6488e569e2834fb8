/*
 * Gives Java a handle on a native OTA update status event. The CppProxy wraps a native pointer,
 * and every query is answered by the native object it points to; here the only query is eventType.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** AssetOtaUpdateStatusEvent: Java face of a native object. */
public abstract class AssetOtaUpdateStatusEvent extends Event {
    public abstract EventType eventType();

    public static final class CppProxy extends AssetOtaUpdateStatusEvent {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected, so no proxy is ever built around a null native pointer.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public EventType eventType() {
            return native_eventType(this.nativeRef);
        }
        private native EventType native_eventType(long _nativeRef);
    }
}
