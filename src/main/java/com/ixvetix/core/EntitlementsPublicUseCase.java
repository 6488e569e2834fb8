/*
 * Declares an asynchronous use case with two queries, each returning a Future, and implements both
 * in CppProxy. CppProxy holds a native pointer and passes it, along with every argument, to a
 * matching native method. Each proxy stays bound to the one native object it was built with, since
 * the pointer field is final.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class EntitlementsPublicUseCase extends CoreUseCase {
    public static final String TYPE_NAME = "EntitlementsPublicUseCase";

    public abstract Future<Boolean> fetchIfSubscriptionTypeIsF(SubscriptionType subscriptionType, String featureFlag);

    public abstract Future<URLAssetIdPair> fetchUrlF(SubscriptionType subscriptionType, URLType urlType, String featureFlag);

    public static final class CppProxy extends EntitlementsPublicUseCase {
        /**
         * Raw pointer to the C++ object.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed
            = new AtomicBoolean(false);

        /**
         * Construction throws a RuntimeException on a zero pointer, so every proxy that exists
         * holds a nonzero reference. The pointer is then handed to NativeObjectManager together
         * with this proxy.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }

            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Deallocates the C++ object.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public Future<Boolean> fetchIfSubscriptionTypeIsF(SubscriptionType subscriptionType, String featureFlag) {
            // The returned Future comes straight from native code, and this method adds no checks
            // on the arguments before forwarding them.
            return native_fetchIfSubscriptionTypeIsF(this.nativeRef, subscriptionType, featureFlag);
        }

        native private Future<Boolean> native_fetchIfSubscriptionTypeIsF(long _nativeRef, SubscriptionType subscriptionType, String featureFlag);

        @Override
        public Future<URLAssetIdPair> fetchUrlF(SubscriptionType subscriptionType, URLType urlType, String featureFlag) {
            return native_fetchUrlF(this.nativeRef, subscriptionType, urlType, featureFlag);
        }

        native private Future<URLAssetIdPair> native_fetchUrlF(long _nativeRef, SubscriptionType subscriptionType, URLType urlType, String featureFlag);
    }
}
