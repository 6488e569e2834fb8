/*
 * Offers one operation, requestData, which CppProxy implements by passing the DataType and its
 * stored native pointer to native code. The proxy's constructor rejects a zero pointer and
 * registers the proxy with NativeObjectManager.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends the commands of one robot.
 */
public abstract class CommandTierAgent {
    /**
     * The DataType reaches native code unchanged, with no null check in Java.
     */
    public abstract void requestData(DataType dataType);

    public static final class CppProxy extends CommandTierAgent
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

        @Override
        public void requestData(DataType dataType)
        {
            native_requestData(this.nativeRef, dataType);
        }
        private native void native_requestData(long _nativeRef, DataType dataType);
    }
}
