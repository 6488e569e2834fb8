/*
 * Gives Java read and write access to an asset password kept in a native object; CppProxy forwards
 * the getter and setter with its handle, and Java keeps no field for the password.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** LegacyAssetData: Java face of a native object. */
public abstract class LegacyAssetData {
    public abstract String getAssetPassword();

    /**
     * Passes the new password straight to native code with no check in Java.
     */
    public abstract void setAssetPassword(String password);

    public static final class CppProxy extends LegacyAssetData {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Refuses a zero handle before registering.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getAssetPassword() {
            return native_getAssetPassword(this.nativeRef);
        }
        private native String native_getAssetPassword(long _nativeRef);

        @Override
        public void setAssetPassword(String password) {
            native_setAssetPassword(this.nativeRef, password);
        }
        private native void native_setAssetPassword(long _nativeRef, String password);
    }
}
