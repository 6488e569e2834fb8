/*
 * Wraps a native object whose only reader returns its NetworkAddress. It has no factory of its
 * own, so instances reach Java from native calls such as
 * AssetNetworkUIServiceData.getNetworkAddress. CppProxy forwards the read through its handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** AssetNetworkAddress: where a robot is reached on the network (Java face of a native object). */
public abstract class AssetNetworkAddress {
    public abstract NetworkAddress networkAddress();

    public static final class CppProxy extends AssetNetworkAddress {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public NetworkAddress networkAddress() {
            return native_networkAddress(this.nativeRef);
        }
        private native NetworkAddress native_networkAddress(long _nativeRef);
    }
}
