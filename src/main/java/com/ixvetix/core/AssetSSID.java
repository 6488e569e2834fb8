/*
 * Wraps a native AssetSSID object. The static create builds one natively from an SSID string, and
 * the CppProxy forwards matches and isAssetSoftAPNetwork to it, so all comparison rules are
 * applied on the native side.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** AssetSSID: Java face of a native object. */
public abstract class AssetSSID {
    public abstract boolean isAssetSoftAPNetwork();

    public abstract boolean matches(String ssid);

    public static native AssetSSID create(String ssid);

    public static final class CppProxy extends AssetSSID {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration with NativeObjectManager ties the release of the native object, through
            // nativeDestroy, to this proxy becoming unreachable, so callers don't free it by hand.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean isAssetSoftAPNetwork() {
            return native_isAssetSoftAPNetwork(this.nativeRef);
        }
        private native boolean native_isAssetSoftAPNetwork(long _nativeRef);

        @Override
        public boolean matches(String ssid) {
            return native_matches(this.nativeRef, ssid);
        }
        private native boolean native_matches(long _nativeRef, String ssid);
    }
}
