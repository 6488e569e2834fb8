package com.ixvetix.home.util;

/**
 * iRobot Constants
 */
public class IRConstants {

    /**
     * Combined with another value to form a key; keep the trailing hyphen, since changing it
     * changes every key built from it.
     */
    public static final String ROBOT_PREFIX_KEY = "robot-";

    public static final String CURRENT_ROBOT_ASSET_ID_KEY = "current";
    public static final int EAL_STATUS_NON_FAILURE = -1;

    public static final String COMMERCIAL_MESSAGES = "commercial_messages";
    public static final String SEASONAL_RECOMMENDATIONS = "seasonal_rec";
    public static final String SMART_HOME_RECOMMENDATIONS = "smart_home_rec";

    public static final String SHOW_MISSION_INITIATOR = "show_mission_initiator";

    public static final String ICON_FONT = "Aspen.otf";

    public static final int DEFAULT_SCHEDULE_HOUR = 9; // 9:00 AM
    public static final int DEFAULT_SCHEDULE_MINUTE = 0;

    public static final String USING_SITECORE_HELP_CONTENT_KEY = "use_sitecore_help_content";
    public static final boolean USING_SITECORE_HELP_CONTENT_DEFAULT = false;
    public static final boolean RECOMMENDATIONS_DEFAULT = false;

    public static final String SERIAL_NUMBER_HELP_ID = "Serial_number";

    /** Key name used to access the device localization beta intro seen value */
    public static final String DEVICE_LOCALIZATION_BETA_INTRO_SEEN_KEY =
        "device_localization_beta_intro_seen";

    /** Default value if not given in settings */
    public static final boolean DEVICE_LOCALIZATION_BETA_INTRO_SEEN_DEFAULT_VALUE = false;

    /** Whether the device localization beta intro has been seen, shared by the whole application */
    public static boolean DEVICE_LOCALIZATION_BETA_INTRO_SEEN = false;

    public static final String SHOW_DAY1_ONBOARDING = "show_day1_onboarding";

    public static final boolean SHOW_DAY1_ONBOARDING_DEFAULT_VALUE = true;

    /**
     * Sender and receiver of these extras must both use these constants; a key that differs by one
     * character reads back as a missing extra.
     */
    public static final String INTENT_EXTRA_KEY_VALID_REGION_NAME = "validRegionName";
    public static final String INTENT_EXTRA_KEY_CUSTOM_REGION_TYPE = "customRegionType";

    public static final String INTENT_EXTRA_KEY_IS_RENAMING_MAP = "isRenamingMap";
    public static final String INTENT_EXTRA_KEY_VALID_FLOORPLAN_NAME = "validFloorPlanName";
    public static final String INTENT_EXTRA_KEY_SHOULD_RENAME_PREVIOUS = "shouldRenamePrevious";

    public static final String FACTORY_DEFAULT_LANG_ID = "default";

    /**
     * Rounded from 0.09290304. For example, 100 sq ft times this gives 9.29 sq m; divide by it to
     * convert back.
     */
    public static final float SQ_FT_TO_SQ_METERS_MULTIPLIER = 0.0929f;

    /** BLID_CHARACTER_COUNT is the number of character for BLID of all the vacuums */
    public static final int BLID_CHARACTER_COUNT = 16;
    // Users can only have up to 10 provisioned robot
    public static final int MAX_PROVISIONED_ROBOTS = 10;
    // Number of retries for transactions
    public static final int TRANSACTION_RETRIES = 10;
    /**
     * The IPv4 unspecified address, written as a plain string.
     */
    public static final String ZERO_IP_ADDR = "0.0.0.0";
    /**
     * Read once when the class loads, so it reflects the device the app runs on rather than the
     * build machine.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Matches R or r, then 9, a digit, a digit or hyphen, then one or more hyphens. It is not
     * anchored at the end, so "R96--" and "R960-XX" match, while "R9-" does not.
     */
    public static final String ROOMBA_900_SERIES_PLACEHOLDER_SKU_REGEX = "^[Rr]9\\d[\\d-][-]+";

    /** Provisioning log tag constant */
    public static final String PROVISIONING_TAG = "[Provisioning]";

    /** Pushy MQTT and host URLs */
    public static final String PUSHY_MQTT = "ssl://irobot.pushy.me";
    /**
     * Same host as PUSHY_MQTT, with the https scheme instead of ssl; change both together if the
     * host changes.
     */
    public static final String PUSHY_HOSTNAME = "https://irobot.pushy.me";

    public static final String MAP_GETTING_STARTED_TOUR_KEY = "MapGettingStartedTour";
    public static final String MAP_CUSTOMIZATION_START_HINTS_SEEN_KEY =
        "mapCustomizationStartHintsSeen";
    public static final String MAP_CUSTOMIZATION_EDIT_HINTS_SEEN_KEY =
        "mapCustomizationEditHintsSeen";

    public static final String WEBVIEW_TITLE_EMPTY = "webview_title_empty";

    public static final String SHARED_PREFERENCES_VERSION_KEY = "version";

    public static final String PUSH_USER_ID_KEY = "user_id_key";

    public static final String PUSH_TOKEN_REGISTERED_KEY = "fcm_push_token_registered";

    public static final String USER_TERMS_ACCEPTED_STATE_NEEDS_SYNC_KEY = "user_terms_state_needs_sync";
    public static final String ACCEPTED_TERMS_VERSION_KEY = "accepted_terms_version_1";
    public static final String CHART_CONTAINER_PATH = "file:///android_asset/www/charts/chart_container.html";
    public static final String OFFLINE_TERMS_AND_CONDITIONS = "file:///android_asset/term/TermsAndConditions.htm";
    public static final String OFFLINE_PRIVACY_POLICY = "file:///android_asset/privacy/PrivacyPolicy.htm";
    public static final String OFFLINE_UNITED_STATES_LEGAL_TERMS = "file:///android_asset/eula/EULA-United_States.htm";
    public static final String OFFLINE_CHINESE_LEGAL_TERMS = "file:///android_asset/eula/EULA-China.htm";
    public static final String OFFLINE_RUSSIAN_LEGAL_TERMS = "file:///android_asset/eula/EULA-Russia.htm";
    public static final String OFFLINE_LEGAL_TERMS_VERSION = "2.0";

    /** Notification event for model change */
    public static final String EVENT_MODEL_CHANGED = "com.ixvetix.home.MODEL_CHANGED";

    /** Header name carrying the asset id */
    public static final String AXEDA_HEADER_ASSET_ID_PARAM = "ASSET-ID";

    /** Current onboarding version */
    public static final int CURRENT_ONBOARDING_VERSION = 8;

    /** Current version number of the shared preferences */
    public static final int SHARED_PREFERENCES_VERSION_NUMBER = 4;

    /* Represents the index of each welcome video in its list, sorted by re-ordered ID's. */
    public static final int WELCOME_VIDEO_INDEX = 1;
    /**
     * Indices refer to the re-ordered list, so they need not follow declaration order; each must
     * stay distinct within this group.
     */
    public static final int MAINTAINING_ROBOT_VIDEO_INDEX = 3;

    public static final int OPTIMIZING_ROBOT_VIDEO_INDEX = 2;
}
