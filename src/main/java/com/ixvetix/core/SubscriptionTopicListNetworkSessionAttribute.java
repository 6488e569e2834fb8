/*
 * A NetworkSessionAttribute that adds one accessor, a list of subscription topic strings read from
 * native code. CppProxy forwards getSubscriptionList with its native handle on every call and
 * caches nothing, so each call crosses into native code again.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** SubscriptionTopicListNetworkSessionAttribute: Java face of a native object. */
public abstract class SubscriptionTopicListNetworkSessionAttribute extends NetworkSessionAttribute {
    public abstract ArrayList<String> getSubscriptionList();

    public static final class CppProxy extends SubscriptionTopicListNetworkSessionAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Rejects a zero handle, then stores it and registers with NativeObjectManager.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public ArrayList<String> getSubscriptionList() {
            return native_getSubscriptionList(this.nativeRef);
        }
        private native ArrayList<String> native_getSubscriptionList(long _nativeRef);
    }
}
