/*
 * Read-only view of one native survey answer: identifiers, type, display value, image id, an int
 * range with labels at each end, follow-up actions and translation substitutions. CppProxy holds
 * the native handle and forwards every getter to a private native method, keeping no Java copies,
 * so each call crosses into native code and returns whatever it produces.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** SurveyAnswer: Java face of a native object. */
public abstract class SurveyAnswer {
    public abstract String getAnswerId();

    public abstract String getAnswerType();

    /**
     * Several values come in pairs of a string and an id, such as getValue with getValueId or
     * getMinValueText with getMinValueTextId. Each half is its own native call, so neither is
     * derived from the other in Java.
     */
    public abstract String getValue();

    public abstract String getValueId();

    public abstract String getImageId();

    /**
     * The range ends are ints, each with its own text and text id. For a scale from 1 to 5,
     * getMinValue gives 1 and getMaxValue gives 5, while their labels come from the text getters.
     */
    public abstract int getMinValue();

    public abstract String getMinValueText();

    public abstract String getMinValueTextId();

    public abstract int getMaxValue();

    public abstract String getMaxValueText();

    public abstract String getMaxValueTextId();

    public abstract ArrayList<SurveyAction> getActions();

    /**
     * Substitutions arrive as a HashMap from String to String; this class applies none of them
     * itself.
     */
    public abstract HashMap<String, String> getTranslationSubstitutions();

    public static final class CppProxy extends SurveyAnswer {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private; rejects a zero handle with RuntimeException, then stores it and registers with
         * NativeObjectManager, so every getter uses one fixed nonzero reference.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getAnswerId() {
            return native_getAnswerId(this.nativeRef);
        }
        private native String native_getAnswerId(long _nativeRef);

        @Override
        public String getAnswerType() {
            return native_getAnswerType(this.nativeRef);
        }
        private native String native_getAnswerType(long _nativeRef);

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
        public String getImageId() {
            return native_getImageId(this.nativeRef);
        }
        private native String native_getImageId(long _nativeRef);

        @Override
        public int getMinValue() {
            return native_getMinValue(this.nativeRef);
        }
        private native int native_getMinValue(long _nativeRef);

        @Override
        public String getMinValueText() {
            return native_getMinValueText(this.nativeRef);
        }
        private native String native_getMinValueText(long _nativeRef);

        @Override
        public String getMinValueTextId() {
            return native_getMinValueTextId(this.nativeRef);
        }
        private native String native_getMinValueTextId(long _nativeRef);

        @Override
        public int getMaxValue() {
            return native_getMaxValue(this.nativeRef);
        }
        private native int native_getMaxValue(long _nativeRef);

        @Override
        public String getMaxValueText() {
            return native_getMaxValueText(this.nativeRef);
        }
        private native String native_getMaxValueText(long _nativeRef);

        @Override
        public String getMaxValueTextId() {
            return native_getMaxValueTextId(this.nativeRef);
        }
        private native String native_getMaxValueTextId(long _nativeRef);

        @Override
        public ArrayList<SurveyAction> getActions() {
            return native_getActions(this.nativeRef);
        }
        private native ArrayList<SurveyAction> native_getActions(long _nativeRef);

        @Override
        public HashMap<String, String> getTranslationSubstitutions() {
            return native_getTranslationSubstitutions(this.nativeRef);
        }
        private native HashMap<String, String> native_getTranslationSubstitutions(long _nativeRef);
    }
}
