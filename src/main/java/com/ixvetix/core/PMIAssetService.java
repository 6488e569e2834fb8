/*
 * Wraps the native protocol service of one asset: getAssetInfo returns its PMIAssetInfo and
 * disconnect is passed on. CppProxy forwards each call with the stored native handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The protocol service of one robot.
 */
public abstract class PMIAssetService {
    public abstract PMIAssetInfo getAssetInfo();

    public abstract void disconnect();

    public static final class CppProxy extends PMIAssetService
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Only native code builds this proxy, and never around a zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public PMIAssetInfo getAssetInfo()
        {
            // Each call asks native code again; the Java side keeps no copy of the info.
            return native_getAssetInfo(this.nativeRef);
        }
        private native PMIAssetInfo native_getAssetInfo(long _nativeRef);

        @Override
        public void disconnect()
        {
            native_disconnect(this.nativeRef);
        }
        private native void native_disconnect(long _nativeRef);
    }
}
