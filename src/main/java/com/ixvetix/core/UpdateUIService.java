/*
 * Java face of the native software-update service for one robot. A platform screen subscribes an
 * UpdateUIServiceDataCallback to be told of new update data, sends commands together with their
 * data, and queries the on-demand flag, the upload status and legacy asset data. It later removes
 * the callback with unregisterSubscriber. CppProxy forwards each call with its handle and keeps no
 * copy of any result.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native core's software update service of one robot.
 */
public abstract class UpdateUIService {
    /**
     * Returns the native side's boolean answer; Java does not act on false, so callers have to
     * check it themselves.
     */
    public abstract boolean registerUISubscriber(UpdateUIServiceDataCallback callback);

    /**
     * Takes the callback to remove and reports the native result as a boolean.
     */
    public abstract boolean unregisterSubscriber(UpdateUIServiceDataCallback callback);

    /**
     * The command and its data go across together in one native call; Java validates neither.
     */
    public abstract void sendCommand(OTAUIServiceCommand command, UpdateUIServiceData data);

    public abstract OnDemandOTAPathType getOnDemandOTAFlagState();

    /**
     * Answered from native state at call time, so a true can be out of date by the time the caller
     * acts on it.
     */
    public abstract boolean isUploadInProgress();

    public abstract LegacyAssetData getLegacyAssetData();

    public static final class CppProxy extends UpdateUIService
    {
        /**
         * Set only after the zero check below and passed first in each forwarding call.
         */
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
        public boolean registerUISubscriber(UpdateUIServiceDataCallback callback)
        {
            // The callback object itself is handed to native code.
            return native_registerUISubscriber(this.nativeRef, callback);
        }
        private native boolean native_registerUISubscriber(long _nativeRef, UpdateUIServiceDataCallback callback);

        @Override
        public boolean unregisterSubscriber(UpdateUIServiceDataCallback callback)
        {
            return native_unregisterSubscriber(this.nativeRef, callback);
        }
        private native boolean native_unregisterSubscriber(long _nativeRef, UpdateUIServiceDataCallback callback);

        @Override
        public void sendCommand(OTAUIServiceCommand command, UpdateUIServiceData data)
        {
            native_sendCommand(this.nativeRef, command, data);
        }
        private native void native_sendCommand(long _nativeRef, OTAUIServiceCommand command, UpdateUIServiceData data);

        @Override
        public OnDemandOTAPathType getOnDemandOTAFlagState()
        {
            return native_getOnDemandOTAFlagState(this.nativeRef);
        }
        private native OnDemandOTAPathType native_getOnDemandOTAFlagState(long _nativeRef);

        @Override
        public boolean isUploadInProgress()
        {
            return native_isUploadInProgress(this.nativeRef);
        }
        private native boolean native_isUploadInProgress(long _nativeRef);

        @Override
        public LegacyAssetData getLegacyAssetData()
        {
            return native_getLegacyAssetData(this.nativeRef);
        }
        private native LegacyAssetData native_getLegacyAssetData(long _nativeRef);
    }
}
