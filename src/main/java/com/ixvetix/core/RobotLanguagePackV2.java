/*
 * Wraps a native language pack whose items are read through a CppProxy; the proxy stores only a
 * nonzero native handle, and getLanguagePackItems asks native code for a list of item proxies on
 * each call.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** RobotLanguagePackV2: Java face of a native object. */
public abstract class RobotLanguagePackV2 {
    public abstract ArrayList<RobotLanguagePackV2Item> getLanguagePackItems();

    public static final class CppProxy extends RobotLanguagePackV2 {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public ArrayList<RobotLanguagePackV2Item> getLanguagePackItems() {
            // Each call returns the list that the native call gives back; nothing is cached
            // between calls.
            return native_getLanguagePackItems(this.nativeRef);
        }
        private native ArrayList<RobotLanguagePackV2Item> native_getLanguagePackItems(long _nativeRef);
    }
}
