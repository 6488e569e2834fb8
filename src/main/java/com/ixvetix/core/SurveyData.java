/*
 * Holds a survey's id, event id and question list, built natively from a JSON string. CppProxy
 * passes its native handle to private native getters on every call and keeps no Java copy.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** A survey as the native core parses it from JSON. */
public abstract class SurveyData {
    public abstract String getSurveyId();

    public abstract String getEventId();

    public abstract ArrayList<SurveyQuestion> getQuestions();

    /**
     * Static and native: the JSON string is handed over whole, and all parsing, including how
     * malformed input is handled, happens in native code.
     */
    public static native SurveyData createFromJson(String json);

    public static final class CppProxy extends SurveyData {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private; a zero handle throws RuntimeException before storage or registration.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getSurveyId() {
            return native_getSurveyId(this.nativeRef);
        }
        private native String native_getSurveyId(long _nativeRef);

        @Override
        public String getEventId() {
            return native_getEventId(this.nativeRef);
        }
        private native String native_getEventId(long _nativeRef);

        @Override
        public ArrayList<SurveyQuestion> getQuestions() {
            return native_getQuestions(this.nativeRef);
        }
        private native ArrayList<SurveyQuestion> native_getQuestions(long _nativeRef);
    }
}
