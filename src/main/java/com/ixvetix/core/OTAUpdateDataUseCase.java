/*
 * Declares asynchronous firmware update operations for a robot given by a string id, each
 * returning a Future. The nested CppProxy implements them in native code. The proxy holds one
 * native handle, rejects zero at construction and registers itself with NativeObjectManager. Every
 * override passes that handle and its own arguments unchanged to a matching private native method,
 * so the work and the completion of each Future happen on the native side.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * OTA update data use case.
 */
public abstract class OTAUpdateDataUseCase extends CoreUseCase {
    
    public static final String TYPE_NAME = "OTAUpdateDataUseCase";

    public abstract Future<FirmwareAvailability> fetchFirmwareAvailability(String robotId, OtaTrack desiredTrack, boolean loadLatestInfoFromServiceProvider);

    public abstract Future<Boolean> startOTAUpdate(String robotId, OtaPreference updatePreference, OtaTrack track);

    public abstract Future<OtaUpdateInfo> fetchCurrentOTAUpdateStatus(String robotId);

    public abstract Future<Boolean> isSoftwareUpdateInProgress(String robotId);

    public static final class CppProxy extends OTAUpdateDataUseCase
    {
        /**
         * Handle of the native object this proxy stands for; it is final and checked non-zero, so
         * each proxy is bound to one native object for its whole life.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Throwing here, before registration, keeps a zero handle out of NativeObjectManager
            // and out of every native call below.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static, so it needs only the stored handle and no instance.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public Future<FirmwareAvailability> fetchFirmwareAvailability(String robotId, OtaTrack desiredTrack, boolean loadLatestInfoFromServiceProvider)
        {
            // The handle goes first so the native side can find its object; the flag and the other
            // arguments are forwarded as given.
            return native_fetchFirmwareAvailability(this.nativeRef, robotId, desiredTrack, loadLatestInfoFromServiceProvider);
        }
        private native Future<FirmwareAvailability> native_fetchFirmwareAvailability(long _nativeRef, String robotId, OtaTrack desiredTrack, boolean loadLatestInfoFromServiceProvider);

        @Override
        public Future<Boolean> startOTAUpdate(String robotId, OtaPreference updatePreference, OtaTrack track)
        {
            return native_startOTAUpdate(this.nativeRef, robotId, updatePreference, track);
        }
        private native Future<Boolean> native_startOTAUpdate(long _nativeRef, String robotId, OtaPreference updatePreference, OtaTrack track);

        @Override
        public Future<OtaUpdateInfo> fetchCurrentOTAUpdateStatus(String robotId)
        {
            return native_fetchCurrentOTAUpdateStatus(this.nativeRef, robotId);
        }
        private native Future<OtaUpdateInfo> native_fetchCurrentOTAUpdateStatus(long _nativeRef, String robotId);

        @Override
        public Future<Boolean> isSoftwareUpdateInProgress(String robotId)
        {
            return native_isSoftwareUpdateInProgress(this.nativeRef, robotId);
        }
        private native Future<Boolean> native_isSoftwareUpdateInProgress(long _nativeRef, String robotId);
    }
}
