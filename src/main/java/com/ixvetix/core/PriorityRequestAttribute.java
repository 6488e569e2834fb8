/*
 * Request attribute that reports one flag from a native object. There is no static factory and the
 * proxy's constructor is private, so instances only come from native code. CppProxy keeps only the
 * pointer, so isPriority() asks native code on each call.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** PriorityRequestAttribute: Java face of a native object. */
public abstract class PriorityRequestAttribute extends RequestAttribute {
    public abstract boolean isPriority();

    public static final class CppProxy extends PriorityRequestAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero pointer throws here, so every proxy that exists holds a nonzero nativeRef.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean isPriority() {
            return native_isPriority(this.nativeRef);
        }
        private native boolean native_isPriority(long _nativeRef);
    }
}
