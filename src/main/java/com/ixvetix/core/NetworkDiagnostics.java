/*
 * Starts the three network checks of a bug report: internet reachability, the MQTT port and
 * discovery, each matching a NetworkDiagnosticRoutines value. The methods return nothing; a
 * NetworkDiagnosticEvent that names the routine reports its state and progress.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the network checks of a bug report.
 */
public abstract class NetworkDiagnostics {
    /**
     * The call returns without a result, so callers must listen for events rather than inspect a
     * return value.
     */
    public abstract void checkInternetConnectivity();

    public abstract void checkMqttPort();

    public abstract void checkDiscovery();

    public static final class CppProxy extends NetworkDiagnostics
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is rejected, so a check never runs against a missing native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void checkInternetConnectivity()
        {
            native_checkInternetConnectivity(this.nativeRef);
        }
        private native void native_checkInternetConnectivity(long _nativeRef);

        @Override
        public void checkMqttPort()
        {
            native_checkMqttPort(this.nativeRef);
        }
        private native void native_checkMqttPort(long _nativeRef);

        @Override
        public void checkDiscovery()
        {
            native_checkDiscovery(this.nativeRef);
        }
        private native void native_checkDiscovery(long _nativeRef);
    }
}
