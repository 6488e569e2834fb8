/*
 * Gives Java a survey use case backed by native code: one call fetches survey data and one submits
 * answers. Both calls return a Future at once, and the result arrives through that Future.
 * CppProxy holds the native pointer and passes it, with the arguments unchanged, to a native
 * method for each call.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SurveyPublicUseCase extends com.ixvetix.core.CoreUseCase {
    /**
     * The value differs from the class name, so anything that looks this use case up must match
     * this exact string.
     */
    public static final String TYPE_NAME = "SurveyUseCase";

    /** Get survey data */
    public abstract Future<com.ixvetix.core.SurveyData> getSurveyDataF(String id, String locale, String appType, com.ixvetix.core.SurveySource source);

    /** Submit responses to survey */
    public abstract Future<Boolean> submitSurveyResponsesF(String id, ArrayList<com.ixvetix.core.SurveyResponseItem> responseList);

    public static final class CppProxy extends SurveyPublicUseCase
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Reachable only from within this class. The zero check runs first, so a proxy with a null
         * native pointer is never registered.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        /**
         * Does no null or value checks in Java. Every argument, including the source, reaches
         * native code exactly as the caller gave it.
         */
        public Future<com.ixvetix.core.SurveyData> getSurveyDataF(String id, String locale, String appType, com.ixvetix.core.SurveySource source)
        {
            return native_getSurveyDataF(this.nativeRef, id, locale, appType, source);
        }
        private native Future<com.ixvetix.core.SurveyData> native_getSurveyDataF(long _nativeRef, String id, String locale, String appType, com.ixvetix.core.SurveySource source);

        /**
         * Hands over the caller's list object itself, with no copy made on the Java side.
         */
        public Future<Boolean> submitSurveyResponsesF(String id, ArrayList<com.ixvetix.core.SurveyResponseItem> responseList)
        {
            return native_submitSurveyResponsesF(this.nativeRef, id, responseList);
        }
        private native Future<Boolean> native_submitSurveyResponsesF(long _nativeRef, String id, ArrayList<com.ixvetix.core.SurveyResponseItem> responseList);
    }
}
