/*
 * Declares one asynchronous query that returns a robot's AssetHistoryData in a Future, and a proxy
 * that forwards it with its native handle to native code.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Facilitates communication with the robot for fetching mission history data.
 */
public abstract class MissionHistoryUseCase extends CoreUseCase {
    public static final String TYPE_NAME = "MissionHistoryUseCase";
    /**
     * Negative code -1, the same value as NO_SERVICE_DATA in MissionDataUseCase but declared
     * separately here.
     */
    public static final int NO_SERVICE_DATA_ERROR = -1;

    public abstract com.ixvetix.djinni.Future<AssetHistoryData> fetchHistoryForAsset(String robotDid);

    public static final class CppProxy extends MissionHistoryUseCase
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
        @Override
        public com.ixvetix.djinni.Future<AssetHistoryData> fetchHistoryForAsset(String robotDid)
        {
            // The robot id is passed unchanged; the Future comes straight from the native call.
            return native_fetchHistoryForAsset(this.nativeRef, robotDid);
        }
        private native com.ixvetix.djinni.Future<AssetHistoryData> native_fetchHistoryForAsset(long __nativeRef, String robotDid);
    }
}
