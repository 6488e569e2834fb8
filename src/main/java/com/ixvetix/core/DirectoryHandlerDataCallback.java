/*
 * Result sink for DirectoryHandler.dataForFileNamed. The platform calls the success method with
 * the bytes or the failure method, and CppProxy forwards either call to the native object together
 * with its handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gets the bytes of a file that DirectoryHandler read, or its failure.
 */
public abstract class DirectoryHandlerDataCallback {
    /**
     * The byte array goes to native code as it is.
     */
    public abstract void onDirectoryDataReadSuccess(byte[] data);

    /**
     * Failure carries no detail about its cause.
     */
    public abstract void onDirectoryDataReadFailure();

    public static final class CppProxy extends DirectoryHandlerDataCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused before registration.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onDirectoryDataReadSuccess(byte[] data)
        {
            native_onDirectoryDataReadSuccess(this.nativeRef, data);
        }
        private native void native_onDirectoryDataReadSuccess(long _nativeRef, byte[] data);

        @Override
        public void onDirectoryDataReadFailure()
        {
            native_onDirectoryDataReadFailure(this.nativeRef);
        }
        private native void native_onDirectoryDataReadFailure(long _nativeRef);
    }
}
