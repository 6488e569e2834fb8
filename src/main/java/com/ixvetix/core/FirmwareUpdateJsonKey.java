/*
 * Holds the JSON field names of a firmware update record as public string constants, together with
 * a proxy subclass that wraps a native handle. The proxy checks its handle and hands itself and
 * the handle to NativeObjectManager when built. nativeDestroy is the native entry point that takes
 * that same handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FirmwareUpdateJsonKey {
    public static final String SKU = "sku";
    public static final String VERSION = "version";
    public static final String PRIORITY = "priority";
    public static final String FUSED = "fused";
    public static final String NOTES = "notes";
    public static final String SIGNING = "signing";
    public static final String RELEASE_DATE = "releaseDate";
    public static final String DOWNLOAD_U_R_L = "downloadUrl";
    public static final String EXPECTED_DOWNLOAD_TIME = "expectedDownloadTime";
    public static final String EXPECTED_INSTALLATION_TIME = "expectedInstallationTime";
    public static final String TRACK = "track";
    public static final String TARGET_SOFTWARE_VER = "targetSoftwareVer";
    public static final String FIRMWARE = "firmware";
    /**
     * The constant names do not always match their key text: META_PACKAGE is the key
     * "deploymentMpkg".
     */
    public static final String META_PACKAGE = "deploymentMpkg";
    public static final String META_PACKAGE_U_R_L = "metapackageUrl";
    public static final String OTA_PRIORITY = "otaPriority";
    public static final String PROVISIONING_PRIORITY = "provisioningPriority";

    public static final class CppProxy extends FirmwareUpdateJsonKey
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so only code inside this class, or native code, can create a proxy.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle fails here, before registration, so every proxy that is created holds
            // a nonzero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
