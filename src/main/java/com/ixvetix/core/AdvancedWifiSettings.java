/*
 * Reads advanced Wi-Fi settings from native code: getValues returns a Values object whose one
 * accessor is macAddressFilter. CppProxy answers getValues by passing its nonzero handle to the
 * native method.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** AdvancedWifiSettings: Java face of a native object. */
public abstract class AdvancedWifiSettings {
    public abstract Values getValues();

    /** The values the settings hold; the screen reads the MAC address filter. */
    public interface Values {
        /**
         * The only value exposed, as a boolean.
         */
        boolean macAddressFilter();
    }

    public static final class CppProxy extends AdvancedWifiSettings {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public Values getValues()
        {
            // Each call goes to native code; nothing is cached in Java.
            return native_getValues(this.nativeRef);
        }
        private native Values native_getValues(long _nativeRef);
    }
}
