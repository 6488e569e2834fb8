/*
 * Describes a contextual message through six abstract getters, which CppProxy answers by passing
 * its stored native pointer to a matching native method on every call. Nothing is cached in Java,
 * so each getter reflects the native object at that moment, and repeated calls cross to native
 * code again.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** ContextualMessageItem: Java face of a native object. */
public abstract class ContextualMessageItem {
    public abstract String getMessageId();

    public abstract ContextualMessageType getType();

    public abstract String getSurveyId();

    /**
     * Returns a primitive boolean, which can never be null.
     */
    public abstract boolean getIsDismissable();

    /**
     * The headline comes both as text and as an id, and native code answers each getter
     * separately.
     */
    public abstract String getHeadlineText();

    public abstract String getHeadlineTextId();

    public static final class CppProxy extends ContextualMessageItem {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Construction refuses a zero pointer with RuntimeException, then registers with
            // NativeObjectManager so nativeDestroy can release the native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getMessageId() {
            return native_getMessageId(this.nativeRef);
        }
        private native String native_getMessageId(long _nativeRef);

        @Override
        public ContextualMessageType getType() {
            return native_getType(this.nativeRef);
        }
        private native ContextualMessageType native_getType(long _nativeRef);

        @Override
        public String getSurveyId() {
            return native_getSurveyId(this.nativeRef);
        }
        private native String native_getSurveyId(long _nativeRef);

        @Override
        public boolean getIsDismissable() {
            return native_getIsDismissable(this.nativeRef);
        }
        private native boolean native_getIsDismissable(long _nativeRef);

        @Override
        public String getHeadlineText() {
            return native_getHeadlineText(this.nativeRef);
        }
        private native String native_getHeadlineText(long _nativeRef);

        @Override
        public String getHeadlineTextId() {
            return native_getHeadlineTextId(this.nativeRef);
        }
        private native String native_getHeadlineTextId(long _nativeRef);
    }
}
