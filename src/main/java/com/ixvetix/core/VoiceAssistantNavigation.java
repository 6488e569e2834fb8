/*
 * Defines integer navigation targets for voice-assistant flows, numbered 1 to 6. It also holds a
 * CppProxy wrapping a native handle registered with NativeObjectManager; the proxy declares no
 * method beyond nativeDestroy.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class VoiceAssistantNavigation {
    /**
     * The values are distinct and start at 1, so 0 matches none of them.
     */
    public static final int TO_PARTNER_SETUP = 1;

    public static final int TO_SIRI_SHORTCUTS_LIST = 2;

    public static final int TO_MATTER = 3;

    public static final int TO_APPLE_HOME = 4;

    public static final int TO_INTERNAL_WEB = 5;

    public static final int TO_EXIT = 6;

    public static final class CppProxy extends VoiceAssistantNavigation {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0)
                throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
