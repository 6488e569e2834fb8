/*
 * Java side of the native clock service: an abstract class with three operations, and a CppProxy
 * that passes each one, with its stored native handle, to a matching native method. The platform
 * hands in its TimeHandler and a country code, and reads the offset back as a long.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native core's clock: the offset to the server time, and the platform's time handler.
 */
public abstract class TimeService {
    public abstract void setTimeHandler(TimeHandler handler);

    public abstract void setCountryCode(String countryCode);

    public abstract long getTimeOffset();

    public static final class CppProxy extends TimeService
    {
        /**
         * Set once in the constructor; each forwarding call passes it first so the native side
         * knows which object to act on.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so no code outside this class can construct a proxy.
         */
        private CppProxy(long nativeRef)
        {
            // Runs before the handle is stored or registered, so a zero handle is never kept or
            // handed to NativeObjectManager.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void setTimeHandler(TimeHandler handler)
        {
            native_setTimeHandler(this.nativeRef, handler);
        }
        private native void native_setTimeHandler(long _nativeRef, TimeHandler handler);

        @Override
        public void setCountryCode(String countryCode)
        {
            native_setCountryCode(this.nativeRef, countryCode);
        }
        private native void native_setCountryCode(long _nativeRef, String countryCode);

        @Override
        public long getTimeOffset()
        {
            return native_getTimeOffset(this.nativeRef);
        }
        private native long native_getTimeOffset(long _nativeRef);
    }
}
