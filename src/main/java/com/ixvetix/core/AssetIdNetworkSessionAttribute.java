/*
 * Wraps a native session attribute that carries one AssetId. As a subtype of
 * NetworkSessionAttribute it can stand wherever that base type is taken. create builds it from an
 * AssetId, and assetId() reads the id back through the proxy's native handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** AssetIdNetworkSessionAttribute: Java face of a native object. */
public abstract class AssetIdNetworkSessionAttribute extends NetworkSessionAttribute {
    public abstract AssetId assetId();

    public static native AssetIdNetworkSessionAttribute create(AssetId assetId);

    public static final class CppProxy extends AssetIdNetworkSessionAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public AssetId assetId() {
            return native_assetId(this.nativeRef);
        }
        private native AssetId native_assetId(long _nativeRef);
    }
}
