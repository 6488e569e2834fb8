/*
 * Exposes one static native call that builds an image link from a base URL and a size
 * configuration. The proxy has no methods beyond its handle lifecycle, so the static call is the
 * whole use.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Builds the address of an image at the size it is shown.
 */
public abstract class DynamicImageSizeUtils {
    public static native String generateImageLink(String baseImageUrl, DynamicImageSizeConfiguration configuration);

    public static final class CppProxy extends DynamicImageSizeUtils
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
