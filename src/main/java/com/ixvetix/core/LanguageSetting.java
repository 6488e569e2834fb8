/*
 * Exposes the robot language setting held by a native object: the selected language, the list of
 * available languages, a flag for each telling whether it has been initialized, and
 * isLanguageOTAV2Supported. CppProxy forwards each query with its handle to native code, so every
 * answer reflects the native side at the time of the call.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** LanguageSetting: Java face of a native object. */
public abstract class LanguageSetting {
    /**
     * Check isSelectedLanguageInitialized() first if the value may not be set yet; native code
     * decides what is returned before then.
     */
    public abstract RobotLanguage getSelectedLanguage();

    /**
     * Pairs with isAvailableRobotLanguagesInitialized(), which tells whether this list has been
     * filled in yet.
     */
    public abstract ArrayList<RobotLanguage> getAvailableRobotLanguages();

    public abstract boolean isSelectedLanguageInitialized();

    public abstract boolean isAvailableRobotLanguagesInitialized();

    public abstract boolean isLanguageOTAV2Supported();

    public static final class CppProxy extends LanguageSetting {
        /**
         * Native handle, final and non-zero.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static release hook keyed by handle alone.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public RobotLanguage getSelectedLanguage() {
            return native_getSelectedLanguage(this.nativeRef);
        }
        private native RobotLanguage native_getSelectedLanguage(long _nativeRef);

        @Override
        public ArrayList<RobotLanguage> getAvailableRobotLanguages() {
            return native_getAvailableRobotLanguages(this.nativeRef);
        }
        private native ArrayList<RobotLanguage> native_getAvailableRobotLanguages(long _nativeRef);

        @Override
        public boolean isSelectedLanguageInitialized() {
            return native_isSelectedLanguageInitialized(this.nativeRef);
        }
        private native boolean native_isSelectedLanguageInitialized(long _nativeRef);

        @Override
        public boolean isAvailableRobotLanguagesInitialized() {
            return native_isAvailableRobotLanguagesInitialized(this.nativeRef);
        }
        private native boolean native_isAvailableRobotLanguagesInitialized(long _nativeRef);

        @Override
        public boolean isLanguageOTAV2Supported() {
            return native_isLanguageOTAV2Supported(this.nativeRef);
        }
        private native boolean native_isLanguageOTAV2Supported(long _nativeRef);
    }
}
