/*
 * Wraps a native asset record behind an abstract Java type. Callers hold a DiscoveredAsset and
 * read its info or its serialized form. The nested proxy keeps only a handle and sends every call
 * across JNI to the native object.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** DiscoveredAsset: Java face of a native object. */
public abstract class DiscoveredAsset {
    public abstract AssetInfo assetInfo();

    public abstract String serialize();

    public static final class CppProxy extends DiscoveredAsset {
        /**
         * Handle of the native object. It is checked nonzero once at construction and passed
         * unchanged to every native call.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public AssetInfo assetInfo() {
            return native_assetInfo(this.nativeRef);
        }
        private native AssetInfo native_assetInfo(long _nativeRef);

        @Override
        public String serialize() {
            return native_serialize(this.nativeRef);
        }
        private native String native_serialize(long _nativeRef);
    }
}
