/*
 * Exposes a survey action's payload, a list of questions and a URL string, from a native object.
 * CppProxy answers both getters by passing its native handle to private native methods, making a
 * new native call on every access since no Java copy is kept.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** SurveyActionPayload: Java face of a native object. */
public abstract class SurveyActionPayload {
    public abstract ArrayList<SurveyQuestion> getQuestions();

    public abstract String getUrl();

    public static final class CppProxy extends SurveyActionPayload {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private; a zero handle throws RuntimeException before anything is stored or registered.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public ArrayList<SurveyQuestion> getQuestions() {
            return native_getQuestions(this.nativeRef);
        }
        private native ArrayList<SurveyQuestion> native_getQuestions(long _nativeRef);

        @Override
        public String getUrl() {
            return native_getUrl(this.nativeRef);
        }
        private native String native_getUrl(long _nativeRef);
    }
}
