/*
 * Three result events for a UDP send: a reply with its sender, the end of a session, and an error,
 * each tagged with a network address. The CppProxy lets Java invoke a native implementation of
 * these events through the stored handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gets the answers to a UDP packet, its end, or its error.
 */
public abstract class SendUdpPacketResultCallback {
    public abstract void onReceive(String response, NetworkAddress from);

    public abstract void onUdpSessionFinished(NetworkAddress networkAddress);

    public abstract void onSendUpdPacketError(Error error, NetworkAddress networkAddress);

    /**
     * Forwards each event to native code, passing the stored handle plus the event's arguments
     * unchanged.
     */
    public static final class CppProxy extends SendUdpPacketResultCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Fails fast on a zero handle so that NativeObjectManager never registers it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static release point that takes the raw handle, not the proxy.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onReceive(String response, NetworkAddress from)
        {
            native_onReceive(this.nativeRef, response, from);
        }
        private native void native_onReceive(long _nativeRef, String response, NetworkAddress from);

        @Override
        public void onUdpSessionFinished(NetworkAddress networkAddress)
        {
            native_onUdpSessionFinished(this.nativeRef, networkAddress);
        }
        private native void native_onUdpSessionFinished(long _nativeRef, NetworkAddress networkAddress);

        @Override
        public void onSendUpdPacketError(Error error, NetworkAddress networkAddress)
        {
            native_onSendUpdPacketError(this.nativeRef, error, networkAddress);
        }
        private native void native_onSendUpdPacketError(long _nativeRef, Error error, NetworkAddress networkAddress);
    }
}
