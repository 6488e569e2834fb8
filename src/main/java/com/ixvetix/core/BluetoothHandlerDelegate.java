/*
 * Receives Bluetooth on/off changes; CppProxy hands each one, with its stored native reference, to
 * native code, so a native listener can be subscribed through
 * BluetoothHandler.subscribeOnStateUpdatesWith.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Told when Bluetooth is turned on or off.
 */
public abstract class BluetoothHandlerDelegate {
    public abstract void onBluetoothStateChanged(boolean enabled);

    public static final class CppProxy extends BluetoothHandlerDelegate
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero reference is refused at construction.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onBluetoothStateChanged(boolean enabled)
        {
            // The boolean is passed through as is; nothing is filtered or deduplicated in Java, so
            // repeated values each reach native code.
            native_onBluetoothStateChanged(this.nativeRef, enabled);
        }
        private native void native_onBluetoothStateChanged(long _nativeRef, boolean enabled);
    }
}
