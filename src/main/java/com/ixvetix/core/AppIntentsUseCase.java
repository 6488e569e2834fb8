/*
 * Declares a CoreUseCase with a single operation that asks for asset descriptors to be refreshed
 * and returns a Future<Boolean>. CppProxy forwards that call to native code through its handle.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AppIntentsUseCase extends CoreUseCase {
    /**
     * The constant holds the class's simple name as a String.
     */
    public static final String TYPE_NAME = "AppIntentsUseCase";

        /** Refresh the asset descriptors */
    public abstract Future<Boolean> refreshAssetDescriptors();

    public static final class CppProxy extends AppIntentsUseCase
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Applies the same zero-handle guard as the analytics proxy.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public Future<Boolean> refreshAssetDescriptors()
        {
            // Returns the native Future unchanged; Java neither waits on it nor reads its value.
            return native_refreshAssetDescriptors(this.nativeRef);
        }

        private native Future<Boolean> native_refreshAssetDescriptors(long _nativeRef);
    }
}
