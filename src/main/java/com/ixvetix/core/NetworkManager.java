/*
 * Entry point to the native network layer. defaultManager returns a manager from native code,
 * platform code plugs in a NetworkSessionHandler for each NetworkSessionType, and the same manager
 * hands out statistics and the diagnostics runner. Every proxy call passes the native handle, so
 * the configuration lives in native code.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native core's network: one session handler per session type, statistics and diagnostics.
 */
public abstract class NetworkManager {
    /**
     * Sets one handler per session type; native code decides whether a second call replaces the
     * first.
     */
    public abstract void setSessionHandlerForType(NetworkSessionType type, NetworkSessionHandler handler);

    public abstract NetworkStatistics networkStatistics();

    /**
     * The returned NetworkDiagnostics starts checks whose results come back as
     * NetworkDiagnosticEvent.
     */
    public abstract NetworkDiagnostics networkDiagnostics();

    public static native NetworkManager defaultManager();

    public static final class CppProxy extends NetworkManager
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected up front.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void setSessionHandlerForType(NetworkSessionType type, NetworkSessionHandler handler)
        {
            native_setSessionHandlerForType(this.nativeRef, type, handler);
        }
        private native void native_setSessionHandlerForType(long _nativeRef, NetworkSessionType type, NetworkSessionHandler handler);

        @Override
        public NetworkStatistics networkStatistics()
        {
            return native_networkStatistics(this.nativeRef);
        }
        private native NetworkStatistics native_networkStatistics(long _nativeRef);

        @Override
        public NetworkDiagnostics networkDiagnostics()
        {
            return native_networkDiagnostics(this.nativeRef);
        }
        private native NetworkDiagnostics native_networkDiagnostics(long _nativeRef);
    }
}
