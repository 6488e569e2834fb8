/*
 * Turns a version string into a native object through create and reads back its major and minor
 * numbers as ints. CppProxy forwards each getter with its native handle, so parsing, and what
 * happens on a malformed string, is decided in native code.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** SoftwareVersion: Java face of a native object. */
public abstract class SoftwareVersion {
    public abstract int major();

    public abstract int minor();

    /**
     * Static and native: the string goes to native code unchecked, and the SoftwareVersion comes
     * back from there.
     */
    public static native SoftwareVersion create(String version);

    public static final class CppProxy extends SoftwareVersion {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public int major() {
            return native_major(this.nativeRef);
        }
        private native int native_major(long _nativeRef);

        @Override
        public int minor() {
            return native_minor(this.nativeRef);
        }
        private native int native_minor(long _nativeRef);
    }
}
