package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A data structure that models the user output from an in-app survey
 */
public abstract class SurveyAction {
    /**
     * getActionType is documented to return one of these constants. Compare with equals, not ==: a
     * string returned from native code is a new String, not the interned literal.
     */
    public static final String ACTION_TYPE_OPEN_URL_BROWSER = "open_url_browser";
    public static final String ACTION_TYPE_OPEN_URL_WEB_VIEW = "open_url_web_view";
    public static final String ACTION_TYPE_SHOW_QUESTION = "show_question";

    /**
     * Returns an action type constant string that represents the type of an action type that needs to be performed
     */
    public abstract String getActionType();

    /**
     * Returns the value of the action
     */
    public abstract String getActionValue();

    /**
     * Returns the payload of the action
     */
    public abstract SurveyActionPayload getActionPayload();

    public static native SurveyAction createFromJson(String json);

    @Override
    public abstract String toString();

    public static final class CppProxy extends SurveyAction
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so proxies are created only from native code.
         */
        private CppProxy(long nativeRef)
        {
            // Zero refers to no native object, so it is rejected before any native call can
            // receive it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Hands this proxy and its handle to NativeObjectManager. Nothing else in this class
            // calls nativeDestroy.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        @Override
        public String getActionType()
        {
            return native_getActionType(this.nativeRef);
        }
        private native String native_getActionType(long _nativeRef);

        @Override
        public String getActionValue()
        {
            return native_getActionValue(this.nativeRef);
        }
        private native String native_getActionValue(long _nativeRef);

        @Override
        public SurveyActionPayload getActionPayload()
        {
            return native_getActionPayload(this.nativeRef);
        }
        private native SurveyActionPayload native_getActionPayload(long _nativeRef);

        @Override
        public String toString()
        {
            return native_toString(this.nativeRef);
        }
        private native String native_toString(long _nativeRef);
    }
}
