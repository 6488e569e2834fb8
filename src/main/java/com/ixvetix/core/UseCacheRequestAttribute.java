/*
 * A request attribute stating whether a cache may be used. The CppProxy answers usesCache from the
 * native object behind its handle on each call.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** UseCacheRequestAttribute: Java face of a native object. */
public abstract class UseCacheRequestAttribute extends RequestAttribute {
    public abstract boolean usesCache();

    public static final class CppProxy extends UseCacheRequestAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Zero is rejected before the handle is stored or registered, so every constructed
            // proxy holds a nonzero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean usesCache() {
            return native_usesCache(this.nativeRef);
        }
        private native boolean native_usesCache(long _nativeRef);
    }
}
