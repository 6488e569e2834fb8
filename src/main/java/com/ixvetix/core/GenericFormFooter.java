/*
 * Gives Java the buttons of a native form footer. getButtons() is the one call, and CppProxy
 * answers it with a list that native code builds from its handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** GenericFormFooter: Java face of a native object. */
public abstract class GenericFormFooter {
    public abstract ArrayList<ButtonDescriptor> getButtons();

    public static final class CppProxy extends GenericFormFooter {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public ArrayList<ButtonDescriptor> getButtons() {
            // Each call asks the native object again, so the list reflects the footer at call
            // time.
            return native_getButtons(this.nativeRef);
        }
        private native ArrayList<ButtonDescriptor> native_getButtons(long _nativeRef);
    }
}
