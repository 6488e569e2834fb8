/*
 * Wraps a native description of one asset: its id, SKU, name, firmware version, a virtual flag and
 * a JSON form. Objects come from native code, built either by create from separate fields or by
 * createFromJson from a JSON string. CppProxy reads each field through a native call rather than
 * from Java state.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** PMIAssetInfo: Java face of a native object. */
public abstract class PMIAssetInfo {
    public abstract String getAssetId();

    public abstract String getSku();

    public abstract String getName();

    /** The robot's firmware version. */
    public abstract String getSoftwareVersion();

    public abstract String asJson();

    public abstract boolean isVirtual();

    /**
     * Besides the fields the getters return, this also takes protocol, password and cap.
     */
    public static native PMIAssetInfo create(String assetId, String sku, String softwareVersion, String name, String protocol, String password, String cap);

    /**
     * Builds the object from one JSON string instead of from separate fields.
     */
    public static native PMIAssetInfo createFromJson(String json);

    public static final class CppProxy extends PMIAssetInfo {
        /**
         * Native handle that every getter reads through, so no value is cached in Java.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so proxies come only from native code; a zero handle throws.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getAssetId() {
            return native_getAssetId(this.nativeRef);
        }
        private native String native_getAssetId(long _nativeRef);

        @Override
        public String getSku() {
            return native_getSku(this.nativeRef);
        }
        private native String native_getSku(long _nativeRef);

        @Override
        public String getName() {
            return native_getName(this.nativeRef);
        }
        private native String native_getName(long _nativeRef);

        @Override
        public String getSoftwareVersion() {
            return native_getSoftwareVersion(this.nativeRef);
        }
        private native String native_getSoftwareVersion(long _nativeRef);

        @Override
        public String asJson() {
            return native_asJson(this.nativeRef);
        }
        private native String native_asJson(long _nativeRef);

        @Override
        public boolean isVirtual() {
            return native_isVirtual(this.nativeRef);
        }
        private native boolean native_isVirtual(long _nativeRef);
    }
}
