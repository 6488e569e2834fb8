package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** LoggingRequestAttribute: Java face of a native object. */
public abstract class LoggingRequestAttribute extends RequestAttribute {
    public abstract String logUrl();

    public static final class CppProxy extends LoggingRequestAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String logUrl() {
            return native_logUrl(this.nativeRef);
        }
        private native String native_logUrl(long _nativeRef);
    }
}
