/*
 * Declares integer codes for the screens, alerts and dismiss actions that global messages can
 * navigate to, as static constants on an abstract class. A nested CppProxy subclass wraps a
 * nonzero native handle and registers itself with djinni's NativeObjectManager. Its constructor is
 * private, so Java code outside the class cannot create one.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Navigation targets for global messages, expressed as integer constants.
 */
public abstract class GlobalMessageNavigation {
    /**
     * {@hide}
     */
    public GlobalMessageNavigation() {}

    public static final class CppProxy extends GlobalMessageNavigation
    {
        public static native void nativeDestroy(long nativeRef);
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Rejects a zero handle with a RuntimeException before assigning or registering it, so a
         * registered proxy never holds zero.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }
    }

    /**
     * The codes are not contiguous: 13 and 26 through 30 are unused, and DISMISS_TOAST takes 31
     * further down. Compare values against these names rather than iterating a range or indexing
     * an array by them.
     */
    public static final int TO_MISSION_SURVEY = 5;
    public static final int TO_LOCATION_ACCESS_ERROR = 6;
    public static final int TO_DO_NOT_DISTURB_MODE_ACTIVE = 7;
    public static final int TO_PRE_APP_REVIEW_ALERT = 8;
    public static final int TO_APP_REVIEW_ALERT = 9;
    public static final int TO_APP_REVIEW_FEEDBACK = 10;
    public static final int TO_APP_REVIEW_FEEDBACK_COMPLETE = 11;
    public static final int TO_DO_NOT_DISTURB_LIST = 12;
    public static final int TO_LIMIT_EXCEEDED_ALERT = 14;
    public static final int TO_FACTORY_RESET_SETTINGS = 15;
    public static final int TO_NOT_OWNED_DETECTED_ALERT = 16;
    public static final int TO_REBOOT_SETTINGS = 17;
    public static final int TO_RE_ADD_FLOW = 18;
    public static final int TO_MAP_COPY_MESSAGE = 19;
    public static final int TO_MAP_COPY = 20;
    public static final int TO_ASSET_MANUAL_RESET_DETECTED_ALERT = 21;
    public static final int TO_ASSET_REMOVED_ALERT = 22;
    public static final int TO_UNREAD_MESSAGE_RECEIVED = 23;
    public static final int TO_GUIDED_MAP_FLOW = 24;
    public static final int TO_MISSING_CONNECTION_CHECKLIST_FIELDS = 25;
    public static final int TO_AURORA_ONBOARDING = 32;
    public static final int TO_MAP_COPY_INTRO = 33;
    public static final int TO_GUIDED_MAP_FLOW_INTRO = 34;
    public static final int TO_GUIDED_MAP_FLOW_INTRO_ROBOT_BEHAVIOR = 35;
    public static final int TO_MAPPING_RUN_LOADING = 36;
    public static final int TO_MAP_CUSTOMIZATION = 37;
    public static final int DISMISS_MAPPING_RUN_LOADING = 38;
    public static final int DISMISS_FORCED_MAPPING_RUN_FLOW = 39;

    /**
     * Declared after the 39 code but valued 31, so it falls between the 25 and 32 codes
     * numerically.
     */
    public static final int DISMISS_TOAST = 31;
}
