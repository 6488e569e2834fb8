/*
 * Exposes two remote-config queries as asynchronous Future results. The nested CppProxy implements
 * both by passing its stored native handle to a matching native method. A proxy is built only from
 * a nonzero handle and registers itself with NativeObjectManager at construction, pairing the Java
 * instance with that native handle; nativeDestroy takes the same handle.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("UnusedDeclaration")
public abstract class RemoteConfigPublicUseCase extends CoreUseCase {
    public static final String TYPE_NAME = "RemoteConfigPublicUseCase";
    public abstract Future<Integer> matterAvailabilityF();

    public abstract Future<Boolean> messMakerEnabledF();

    public static final class CppProxy extends RemoteConfigPublicUseCase
    {
        /**
         * Handle to the native object; it is fixed for the proxy's life and passed unchanged to
         * every native call.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so no Java code outside this class can create a proxy. The zero check runs
         * before the field is set and before registration, so a zero handle is never stored or
         * registered.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public Future<Integer> matterAvailabilityF()
        {
            return native_matterAvailabilityF(this.nativeRef);
        }

        private native Future<Integer> native_matterAvailabilityF(long _nativeRef);

        @Override
        public Future<Boolean> messMakerEnabledF()
        {
            return native_messMakerEnabledF(this.nativeRef);
        }

        private native Future<Boolean> native_messMakerEnabledF(long _nativeRef);
    }
};
