/*
 * Java handle on a native automation type list entry: the CppProxy answers getTitleDescriptor and
 * getDescriptionDescriptor by asking the native object, which returns LocalizedStringDescriptor
 * values.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** AutomationTypeListItem: Java face of a native object. */
public abstract class AutomationTypeListItem {
    public abstract LocalizedStringDescriptor getTitleDescriptor();

    public abstract LocalizedStringDescriptor getDescriptionDescriptor();

    public static final class CppProxy extends AutomationTypeListItem {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // The zero check means every proxy refers to a native object, so the two getters
            // always have a target.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public LocalizedStringDescriptor getTitleDescriptor() {
            // Each call goes to native code with nothing cached, so reading both descriptors costs
            // two native calls.
            return native_getTitleDescriptor(this.nativeRef);
        }
        private native LocalizedStringDescriptor native_getTitleDescriptor(long _nativeRef);

        @Override
        public LocalizedStringDescriptor getDescriptionDescriptor() {
            return native_getDescriptionDescriptor(this.nativeRef);
        }
        private native LocalizedStringDescriptor native_getDescriptionDescriptor(long _nativeRef);
    }
}
