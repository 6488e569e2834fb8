/*
 * Holds string constants used as keys for Intent extras, plus one action string; the class has
 * only static fields and no behavior. A sender and a receiver must use the same key string, so
 * each value here is shared by both sides, and changing a value breaks any Intent built or read
 * with the old one.
 */
package com.ixvetix.common.ui.view;

public class IntentConstants {

    public static final String INTENT_EXTRA_KEY_NOTIFICATION_ID = "NOTIFICATION_ID";

    public static final String INTENT_EXTRA_KEY_MISSION_ID = "MISSION_ID";

    public static final String INTENT_EXTRA_KEY_MISSION_UID = "MISSION_UID";

    public static final String INTENT_EXTRA_KEY_IS_LAUNCHED_FROM_PUSH = "IS_LAUNCHED_FROM_PUSH";

    public static final String INTENT_EXTRA_KEY_IS_MISSION_LAUNCH_REQUESTED = "IS_MISSION_LAUNCH_REQUESTED";

    public final static String INTENT_EXTRA_KEY_ACTION_URL = "ACTION_URL";

    public final static String INTENT_EXTRA_KEY_CBO_RECOMMENDATION_PAYLOAD = "CBO_REC_PAYLOAD";

    public final static String INTENT_EXTRA_KEY_KOZ_RECOMMENDATION_PAYLOAD = "KOZ_REC_PAYLOAD";

    public final static String INTENT_EXTRA_KEY_MAP_RECOMMENDATION_ORIENTATION = "MAP_REC_ORIENTATION";

    public final static String INTENT_EXTRA_KEY_PAUSED_ROBOTS = "PAUSED_ROBOTS";

    public final static String INTENT_EXTRA_KEY_PMAP_ID = "PMAP_ID";

    public final static String INTENT_EXTRA_KEY_P2MAP_ID = "P2MAP_ID";

    public final static String INTENT_EXTRA_KEY_FLOW_ID = "FLOW_ID";

    public final static String INTENT_EXTRA_DAY1_ONBOARDING_SCRIPT_ID = "DAY1_ONBOARDING_SCRIPT_ID";

    /**
     * The values from here on mix lower case and upper case, and extra keys are matched
     * case-sensitively, so each value must be kept exactly as written.
     */
    public final static String INTENT_EXTRA_KEY_EVENT_ID = "event_id";

    public final static String INTENT_EXTRA_KEY_ERROR_ID = "error_id";

    public final static String INTENT_EXTRA_KEY_AUTOMATION_PAYLOAD = "automation_payload";

    public final static String INTENT_EXTRA_KEY_ODOA_MODE = "odoa_mode";

    public final static String INTENT_EXTRA_KEY_ASSET_ID = "ASSET_ID";

    public final static String INTENT_EXTRA_KEY_PMAP_VERSION = "PMAP_VERSION";

    public final static String INTENT_EXTRA_KEY_PAUSED_TIMESTAMP = "PAUSED_TIMESTAMP";

    public final static String INTENT_EXTRA_KEY_ROBOT_NAME = "Robot_Name";

    public final static String INTENT_EXTRA_KEY_UI_COMPONENT_TYPE = "UI_COMPONENT_TYPE";

    /**
     * Named as an Intent action rather than an extra key; an action string is compared exactly, so
     * this value must match wherever the action is set or filtered.
     */
    public final static String INTENT_ACTION_UI_COMPONENT_DELEGATION = "com.ixvetix.ui.event.delegate";

    public final static String INTENT_EXTRA_KEY_UI_DELEGATE_EVENT_TYPE = "UI_DELEGATE_EVENT_TYPE";

    /**
     * The constant's name says DELEGATE_PAYLOAD but its stored key is UI_COMPONENT_DONE_PAYLOAD,
     * so readers must use this constant rather than a string built from the name.
     */
    public final static String INTENT_EXTRA_KEY_UI_COMPONENT_EVENT_DELEGATE_PAYLOAD = "UI_COMPONENT_DONE_PAYLOAD";

    public final static String INTENT_EXTRA_KEY_TIME_REMAINING = "TIME_REMAINING";

    public final static String INTENT_EXTRA_KEY_TIME_ELAPSED = "TIME_ELAPSED";

    public final static String INTENT_EXTRA_KEY_REGIONS_REMAINING = "REGIONS_REMAINING";

    public final static String INTENT_EXTRA_KEY_PUSH_TYPE = "push_type";

    public final static String INTENT_EXTRA_KEY_SKU = "SKU";

    public final static String INTENT_EXTRA_KEY_IS_UICOMPONENT_RESTART = "ui_component_restart";

    public final static String INTENT_EXTRA_SELECT_ASSET = "SELECT_ASSET";

    public final static String INTENT_EXTRA_NAVIGATE_TO_STORE_TAB = "NAVIGATE_TO_STORE_TAB";
}
