/*
 * Offers three static native helpers for the length header of MQTT messages. A reader can collect
 * header bytes until reachedEndOfEncodedLength accepts one or getMaximumEncodingLengthInBytes is
 * reached, then turn them into a LocalMQTTMessageLength with decodeMessageLength. The proxy has no
 * instance methods.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads the length header of the MQTT messages of a local robot connection.
 */
public abstract class LocalMQTTMessageUtils {
    public static native int getMaximumEncodingLengthInBytes();

    public static native boolean reachedEndOfEncodedLength(byte lengthByte);

    public static native LocalMQTTMessageLength decodeMessageLength(byte[] lengthBytes);

    public static final class CppProxy extends LocalMQTTMessageUtils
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
    }
}
