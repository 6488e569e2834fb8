/*
 * Wraps a native asset identifier whose only reader, getId, returns it as a String.
 * assetIdForString builds one from a String, and CppProxy forwards getId through the stored native
 * handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** AssetId: Java face of a native object. */
public abstract class AssetId {
    public abstract String getId();

    /**
     * A static native factory that goes the opposite way from getId: String in, AssetId out.
     */
    public static native AssetId assetIdForString(String id);

    public static final class CppProxy extends AssetId {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getId() {
            return native_getId(this.nativeRef);
        }
        private native String native_getId(long _nativeRef);
    }
}
