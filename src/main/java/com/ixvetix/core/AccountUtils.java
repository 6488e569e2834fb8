/*
 * Offers three static native lookups for account rules: the track string of a feature type, the
 * beta program's feature types as an ordered list, and all legal term types as a set. None of them
 * needs an instance. CppProxy adds only a handle, checked for zero and registered for release, and
 * has no instance methods.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Account rules of the native core.
 */
public abstract class AccountUtils {
    public static native String getTrackForFeatureType(FeatureType featureType);

    /**
     * Returns an ArrayList, so order and repeated entries are possible, unlike the HashSet of
     * legal term types.
     */
    public static native ArrayList<FeatureType> getBetaProgramFeatureTypes();

    public static native HashSet<LegalTermType> getAllLegalTermTypes();

    public static final class CppProxy extends AccountUtils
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
    }
}
