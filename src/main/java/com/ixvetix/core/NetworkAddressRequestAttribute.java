/*
 * Request attribute naming the endpoint of a single request, the request-level counterpart of
 * NetworkAddressNetworkSessionAttribute; it has no create factory, so instances come from native
 * code.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** NetworkAddressRequestAttribute: Java face of a native object. */
public abstract class NetworkAddressRequestAttribute extends RequestAttribute {
    public abstract NetworkAddress address();

    public static final class CppProxy extends NetworkAddressRequestAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Rejecting zero keeps every proxy backed by a native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public NetworkAddress address() {
            return native_address(this.nativeRef);
        }
        private native NetworkAddress native_address(long _nativeRef);
    }
}
