/*
 * Lets Java read an answer record that lives in native code, with an answer id, a value and a
 * value id. Callers create one through the static native factory and get back a CppProxy. The
 * proxy keeps only the native pointer and sends it with each getter call to the matching native
 * method.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SurveyAnswerItem {
    public abstract String getAnswerId();

    public abstract String getValue();

    public abstract String getValueId();

    /**
     * Implemented in native code, so Java does no checking of the arguments before they cross
     * over.
     */
    public static native SurveyAnswerItem create(String answerId, String value, String valueId);

    public static final class CppProxy extends SurveyAnswerItem
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so ordinary Java outside this class cannot build a proxy. A
         * zero pointer is refused with a RuntimeException before anything is stored or registered.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        public String getAnswerId()
        {
            return native_getAnswerId(this.nativeRef);
        }
        private native String native_getAnswerId(long _nativeRef);

        public String getValue()
        {
            return native_getValue(this.nativeRef);
        }
        private native String native_getValue(long _nativeRef);

        public String getValueId()
        {
            return native_getValueId(this.nativeRef);
        }
        private native String native_getValueId(long _nativeRef);
    }
}
