/*
 * Collects integer result codes and coordinator type names as static constants, together with a
 * native proxy subclass that wraps a nonzero native reference.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Coordinator types and coordinator result codes.
 */
public abstract class CoordinatorConstants {
    /**
     * Going back and cancellation (-2, below) use negative codes, while completion is 0 and error
     * is 1, so among these four only back and cancel satisfy code < 0.
     */
    public final static int BACK_RESULT = -1;
    /* Successful completion of a task. */
    public final static int COMPLETE_RESULT = 0;
    /* Unsuccessful completion of a task. */
    public final static int ERROR_RESULT = 1;
    /* Cancellation of a task. */
    public final static int CANCEL_RESULT = -2;

    public final static String APP_MAIN_COORDINATOR_TYPE = "AppMainCoordinator";

    public final static String TEAMING_COORDINATOR_TYPE = "TeamingCoordinator";

    public final static String MISSION_SELECTOR_COORDINATOR_TYPE = "MissionSelectorCoordinator";

    public final static String DOCK_SETTINGS_COORDINATOR_TYPE = "DockSettingsCoordinator";

    public final static String HOUSEHOLD_SETUP_COORDINATOR_TYPE = "HouseholdSetupCoordinator";

    public final static String HOUSEHOLD_MANAGEMENT_COORDINATOR_TYPE = "HouseholdManagementCoordinator";

    public final static String SCHEDULE_EDITOR_COORDINATOR_TYPE = "ScheduleEditorCoordinator";

    public final static String DEV_MAP_FEATURES_COORDINATOR_TYPE = "DevMapFeaturesCoordinator";

    public final static String TRACK_COORDINATOR_TYPE = "TrackCoordinator";

    public final static String MESS_MAKER_SURVEY_COORDINATOR_TYPE = "MessMakerSurveyCoordinator";

    /**
     * Java side of a native object; its constructor is private, so Java code elsewhere cannot
     * create one.
     */
    public static final class CppProxy extends CoordinatorConstants
    {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle throws before anything is registered, so every proxy that is built
            // carries a nonzero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");

            this.nativeRef = nativeRef;
            // Hands this proxy and its reference to NativeObjectManager only after the field is
            // set; nativeDestroy is a static native call that takes the same reference.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
