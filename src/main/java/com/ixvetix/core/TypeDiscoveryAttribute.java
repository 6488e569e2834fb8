/*
 * A discovery attribute that carries a DiscoveryType. The static create builds one natively from a
 * type, and the CppProxy's type() asks the native object for it on each call.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** TypeDiscoveryAttribute: Java face of a native object. */
public abstract class TypeDiscoveryAttribute extends DiscoveryAttribute {
    public abstract DiscoveryType type();

    /**
     * Static native factory; the DiscoveryType constant crosses as the Java enum object, not as an
     * int.
     */
    public static native TypeDiscoveryAttribute create(DiscoveryType type);

    public static final class CppProxy extends TypeDiscoveryAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected before it is stored or registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public DiscoveryType type() {
            return native_type(this.nativeRef);
        }
        private native DiscoveryType native_type(long _nativeRef);
    }
}
