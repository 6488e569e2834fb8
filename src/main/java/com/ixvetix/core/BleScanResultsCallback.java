/*
 * Carries BLE scan results to native code: the abstract pair is the contract, and CppProxy
 * forwards each discovered peripheral or error, together with its stored native reference, to the
 * matching native method.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gets each BLE peripheral a scan finds, or its error.
 */
public abstract class BleScanResultsCallback {
    public abstract void onBlePeripheralDiscovered(DiscoveredBlePeripheral peripheral);

    public abstract void onBleScanError(Error error);

    public static final class CppProxy extends BleScanResultsCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero reference is rejected here, so the forwarding methods never pass zero to
            // native code.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onBlePeripheralDiscovered(DiscoveredBlePeripheral peripheral)
        {
            // The peripheral object goes to native code unchanged; no filtering happens in Java.
            native_onBlePeripheralDiscovered(this.nativeRef, peripheral);
        }
        private native void native_onBlePeripheralDiscovered(long _nativeRef, DiscoveredBlePeripheral peripheral);

        @Override
        public void onBleScanError(Error error)
        {
            native_onBleScanError(this.nativeRef, error);
        }
        private native void native_onBleScanError(long _nativeRef, Error error);
    }
}
