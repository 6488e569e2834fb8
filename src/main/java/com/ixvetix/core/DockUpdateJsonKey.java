/*
 * Collects string constants for JSON keys: a top-level dock key and five keys named after the
 * DockUpdateItem fields. Its CppProxy only wraps a non-zero native handle and offers nothing
 * beyond the static nativeDestroy.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DockUpdateJsonKey {

    public static final String DOCK = "dock";

    public static final String DOCK_VERSION = "version";

    public static final String DOCK_PROVISIONING_PRIORITY = "provisioningPriority";

    public static final String DOCK_OTA_PRIORITY = "otaPriority";

    public static final String DOCK_TRACK = "track";

    public static final String DOCK_EXPECTED_INSTALLATION_TIME = "expectedInstallationTime";

    public static final class CppProxy extends DockUpdateJsonKey
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Construction fails on a zero handle before the handle is stored or registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
