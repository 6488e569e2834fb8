/*
 * Turns enum values into the key strings the native core uses for them, through four static native
 * lookups that need no instance. CppProxy only holds a handle and declares no calls.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** GigyaConst: Java face of a native object. */
public abstract class GigyaConst {
    /**
     * Each lookup takes one enum constant and returns its key from native code; Java keeps no
     * table of keys.
     */
    public static native String getKeyForAccountFlagType(AccountFlagType flagType);

    public static native String getKeyForFeatureType(FeatureType type);

    public static native String getKeyForLegalTermType(LegalTermType type);

    public static native String getKeyForRefreshAccountInfoReason(RefreshAccountInfoReason reason);

    public static final class CppProxy extends GigyaConst {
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
