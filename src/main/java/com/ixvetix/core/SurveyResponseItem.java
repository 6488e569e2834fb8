/*
 * Pairs a question id with its list of SurveyAnswerItem objects, all held in native code. The
 * static native factory builds one, and the CppProxy sends its native pointer to a native method
 * for each getter.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SurveyResponseItem {
    public abstract String getQuestionId();

    public abstract ArrayList<SurveyAnswerItem> getAnswerList();

    /**
     * The answer list is passed to native code as given, with no check in Java for null or empty.
     */
    public static native SurveyResponseItem create(String questionId, ArrayList<com.ixvetix.core.SurveyAnswerItem> answerList);

    public static final class CppProxy extends SurveyResponseItem
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero pointer throws before registration, so each registered proxy has a nonzero
         * reference.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        public String getQuestionId()
        {
            return native_getQuestionId(this.nativeRef);
        }
        private native String native_getQuestionId(long _nativeRef);

        public ArrayList<com.ixvetix.core.SurveyAnswerItem> getAnswerList()
        {
            return native_getAnswerList(this.nativeRef);
        }
        private native ArrayList<com.ixvetix.core.SurveyAnswerItem> native_getAnswerList(long _nativeRef);
    }
}
