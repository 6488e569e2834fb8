/*
 * Holds the signed-in account's uid on the native side. Java reads it through CppProxy, which
 * forwards each uid call to native code with its stored pointer.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** AccountLoginData: the login data of the signed-in account (Java face of a native object). */
public abstract class AccountLoginData {
    public abstract String uid();

    public static final class CppProxy extends AccountLoginData {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero pointer is rejected, so every proxy refers to a real native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String uid() {
            return native_uid(this.nativeRef);
        }
        private native String native_uid(long _nativeRef);
    }
}
