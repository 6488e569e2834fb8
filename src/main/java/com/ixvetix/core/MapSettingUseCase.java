/*
 * Declares a use case that reports, asynchronously through a Future, whether map upload is allowed
 * for a given map id. CppProxy forwards that call to a native object identified by a long handle.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MapSettingUseCase extends CoreUseCase {
    public static final String TYPE_NAME = "MapSettingUseCase";
    public abstract Future<Boolean> fetchMapUploadAllowed(String pMapId);

    public static final class CppProxy extends MapSettingUseCase
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected at construction, so any proxy that exists holds a non-zero
            // nativeRef to pass to its native call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }
        public static native void nativeDestroy(long nativeRef);
        private native Future<Boolean> native_fetchMapUploadAllowed(long _nativeRef, String pMapId);
        @Override
        public Future<Boolean> fetchMapUploadAllowed(String pMapId)
        {
            return native_fetchMapUploadAllowed(this.nativeRef, pMapId);
        }
    }
}
