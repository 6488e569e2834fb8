/*
 * Declares app-level operations: checking for a newer app version, reading the status of each
 * cloud service in a map, and starting an app review. The nested proxy implements each one by
 * passing its stored native handle and any arguments to a matching private native method,
 * returning that method's Future as is.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ApplicationPublicUseCase extends CoreUseCase {
    public static final String TYPE_NAME = "ApplicationPublicUseCase";

    public abstract Future<AppUpdateStatus> fetchLatestAppVersionF(String currentAppVersion);

    public abstract Future<HashMap<CloudService, CloudServicesStatus>> fetchCloudServicesStatusF();

    public abstract void beginAppReview();

    public static final class CppProxy extends ApplicationPublicUseCase
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is rejected before registration, so every forwarding call below passes a
            // non-zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        /**
         * Each native method takes the handle first; the version string goes through with no check
         * here, so null or empty values reach the native side.
         */
        private native Future<AppUpdateStatus> native_fetchLatestAppVersionF(long _nativeRef, String currentAppVersion);
        @Override
        public Future<AppUpdateStatus> fetchLatestAppVersionF(String currentAppVersion)
        {
            return native_fetchLatestAppVersionF(this.nativeRef, currentAppVersion);
        }
        private native Future<HashMap<CloudService, CloudServicesStatus>> native_fetchCloudServicesStatusF(long _nativeRef);
        @Override
        public Future<HashMap<CloudService, CloudServicesStatus>> fetchCloudServicesStatusF()
        {
            return native_fetchCloudServicesStatusF(this.nativeRef);
        }
        private native void native_beginAppReview(long _nativeRef);
        @Override
        public void beginAppReview()
        {
            native_beginAppReview(this.nativeRef);
        }
    }
}
