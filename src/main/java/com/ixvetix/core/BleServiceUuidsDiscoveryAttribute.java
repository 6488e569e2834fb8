/*
 * Exposes the set of BLE service UUID strings held by a native discovery attribute; CppProxy
 * fetches it from native code with its stored reference on each call.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/** BleServiceUuidsDiscoveryAttribute: Java face of a native object. */
public abstract class BleServiceUuidsDiscoveryAttribute extends DiscoveryAttribute {
    /**
     * A HashSet, so the UUIDs have no order and no duplicates, and membership is by exact string
     * equality.
     */
    public abstract HashSet<String> serviceUuids();

    public static final class CppProxy extends BleServiceUuidsDiscoveryAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Zero references are refused.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public HashSet<String> serviceUuids() {
            return native_serviceUuids(this.nativeRef);
        }
        private native HashSet<String> native_serviceUuids(long _nativeRef);
    }
}
