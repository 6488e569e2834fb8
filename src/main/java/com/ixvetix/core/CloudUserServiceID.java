/*
 * String identifiers for cloud user services, plus a proxy class that wraps a nonzero native
 * reference and registers it with NativeObjectManager when constructed.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CloudUserServiceID {
    
    public static final String ENVIRONMENTAL_DATA_MONITORING = "edm";
    
    public static final String E_COMMERCE = "ecomm";
    
    public static final String E_COMMERCE_BETA = "ecomm-beta";

    /**
     * Java proxy for a native object, registered with the native object manager.
     */
    public static final class CppProxy extends CloudUserServiceID {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // A zero reference is refused with a RuntimeException before anything is stored or
            // registered.
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Being static, it works on a raw reference and needs no proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
