/*
 * A request attribute whose timeout is read back in whole milliseconds as an int. The static
 * createFromSeconds builds one natively from a fractional number of seconds, and the CppProxy
 * answers timeoutMs by asking the native object behind its handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** TimeoutRequestAttribute: Java face of a native object. */
public abstract class TimeoutRequestAttribute extends RequestAttribute {
    public abstract int timeoutMs();

    /**
     * Static and native, so no instance is needed; any conversion from seconds to milliseconds
     * happens on the native side, not here.
     */
    public static native TimeoutRequestAttribute createFromSeconds(double seconds);

    public static final class CppProxy extends TimeoutRequestAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public int timeoutMs() {
            return native_timeoutMs(this.nativeRef);
        }
        private native int native_timeoutMs(long _nativeRef);
    }
}
