/*
 * Read-only view of one native survey question: its id, type, value, title, subtitle and image
 * ids, the answers to choose from, and translation substitutions. createFromJson builds one from a
 * JSON string. CppProxy's getters each pass the stored native handle to a private native method
 * and return its result without caching, so each call reaches native code.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** SurveyQuestion: Java face of a native object. */
public abstract class SurveyQuestion {
    public abstract String getQuestionId();

    /**
     * The question type is returned as a String rather than an enum, so the set of valid types is
     * not checked in Java.
     */
    public abstract String getQuestionType();

    public abstract String getValue();

    public abstract String getValueId();

    /**
     * The title comes only as an id through getTitleId, with no plain-text title getter, while the
     * subtitle has both text and id getters.
     */
    public abstract String getTitleId();

    public abstract String getSubtitle();

    public abstract String getSubtitleId();

    public abstract String getImageId();

    /**
     * Answers come back as SurveyAnswer objects, so a question and its answers read as a tree in
     * which each answer carries its own actions and substitutions.
     */
    public abstract ArrayList<SurveyAnswer> getAnswers();

    public abstract HashMap<String, String> getTranslationSubstitutions();

    /**
     * Static and native; the JSON is parsed entirely in native code.
     */
    public static native SurveyQuestion createFromJson(String json);

    public static final class CppProxy extends SurveyQuestion {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private; a zero handle raises RuntimeException before the field is set or the proxy is
         * registered.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getQuestionId() {
            return native_getQuestionId(this.nativeRef);
        }
        private native String native_getQuestionId(long _nativeRef);

        @Override
        public String getQuestionType() {
            return native_getQuestionType(this.nativeRef);
        }
        private native String native_getQuestionType(long _nativeRef);

        @Override
        public String getValue() {
            return native_getValue(this.nativeRef);
        }
        private native String native_getValue(long _nativeRef);

        @Override
        public String getValueId() {
            return native_getValueId(this.nativeRef);
        }
        private native String native_getValueId(long _nativeRef);

        @Override
        public String getTitleId() {
            return native_getTitleId(this.nativeRef);
        }
        private native String native_getTitleId(long _nativeRef);

        @Override
        public String getSubtitle() {
            return native_getSubtitle(this.nativeRef);
        }
        private native String native_getSubtitle(long _nativeRef);

        @Override
        public String getSubtitleId() {
            return native_getSubtitleId(this.nativeRef);
        }
        private native String native_getSubtitleId(long _nativeRef);

        @Override
        public String getImageId() {
            return native_getImageId(this.nativeRef);
        }
        private native String native_getImageId(long _nativeRef);

        @Override
        public ArrayList<SurveyAnswer> getAnswers() {
            return native_getAnswers(this.nativeRef);
        }
        private native ArrayList<SurveyAnswer> native_getAnswers(long _nativeRef);

        @Override
        public HashMap<String, String> getTranslationSubstitutions() {
            return native_getTranslationSubstitutions(this.nativeRef);
        }
        private native HashMap<String, String> native_getTranslationSubstitutions(long _nativeRef);
    }
}
