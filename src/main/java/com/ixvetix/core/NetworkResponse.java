/*
 * Response metadata from native networking. Only the status code is readable, while create also
 * records the asset, address and request identifier in the native object.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** NetworkResponse: Java face of a native object. */
public abstract class NetworkResponse {
    public abstract int statusCode();

    /**
     * Builds the native object from Java values; the asset, address and identifier are stored
     * natively but have no Java getters.
     */
    public static native NetworkResponse create(AssetId assetId, NetworkAddress address, String requestIdentifier, int statusCode);

    public static final class CppProxy extends NetworkResponse {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public int statusCode() {
            return native_statusCode(this.nativeRef);
        }
        private native int native_statusCode(long _nativeRef);
    }
}
