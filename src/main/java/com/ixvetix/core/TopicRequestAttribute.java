/*
 * A request attribute carrying a topic string. Its CppProxy reads the topic from the native object
 * on each call and keeps no Java copy.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** TopicRequestAttribute: Java face of a native object. */
public abstract class TopicRequestAttribute extends RequestAttribute {
    public abstract String topic();

    public static final class CppProxy extends TopicRequestAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Checked first, so a zero handle is rejected before it is stored or registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String topic() {
            return native_topic(this.nativeRef);
        }
        private native String native_topic(long _nativeRef);
    }
}
