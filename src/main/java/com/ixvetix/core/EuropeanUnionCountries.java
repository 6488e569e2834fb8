/*
 * Offers one static native call, getList, that returns the country list as an ArrayList of
 * strings. The proxy holds only a handle and adds no methods, so the static call is its whole use.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** EuropeanUnionCountries: Java face of a native object. */
public abstract class EuropeanUnionCountries {
    public static native ArrayList<String> getList();

    public static final class CppProxy extends EuropeanUnionCountries {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
