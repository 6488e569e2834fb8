/*
 * Receives the outcome of a firmware download through one of two calls: the downloaded bytes on
 * success, or a failure call that carries nothing. CppProxy forwards both calls, with its native
 * handle, to native methods, so Java code can call back into a native implementation.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gets the firmware a WebServicesHandler downloaded, or its failure.
 */
public abstract class WebServiceFirmwareDataCallback {
    public abstract void onFirmwareDataReceived(byte[] data);

    public abstract void onFirmwareDataFailure();

    public static final class CppProxy extends WebServiceFirmwareDataCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers the proxy with the djinni object manager, which ties the release of the
            // native object to the lifetime of this proxy.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onFirmwareDataReceived(byte[] data)
        {
            native_onFirmwareDataReceived(this.nativeRef, data);
        }
        private native void native_onFirmwareDataReceived(long _nativeRef, byte[] data);

        @Override
        public void onFirmwareDataFailure()
        {
            native_onFirmwareDataFailure(this.nativeRef);
        }
        private native void native_onFirmwareDataFailure(long _nativeRef);
    }
}
