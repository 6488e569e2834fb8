/*
 * Holds string keys for stored settings, badges and app state, many paired with a constant default
 * value for the same setting. Each setting is identified by its string, so the string rather than
 * the constant name must stay stable, and several strings differ in style or wording from their
 * constant. The class has no behaviour of its own; the nested proxy only wraps a native handle and
 * registers it, and nothing here reads or writes the values.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract although it declares no abstract methods, so a concrete instance needs a subclass such
 * as the nested proxy; the constants are reachable through either type.
 */
public abstract class ApplicationConstants {
    /**
     * Each DEFAULT_VALUE constant belongs to the key next to it, which may sit above or below it;
     * the pairing is by name and position only and nothing in the code enforces it.
     */
    public static final boolean DEVELOPER_DEMO_ROBOTS_DEFAULT_VALUE = false;
    public static final String DEVELOPER_DEMO_ROBOTS_KEY = "developer_demo_robots";
    public static final boolean SHOW_UNKNOWN_LOCALIZED_DEVICES_DEFAULT_VALUE = true;
    public static final String SHOW_UNKNOWN_LOCALIZED_DEVICES_KEY = "show_unknown_localized_devices";
    public static final boolean CONNECT_ALL_ASSETS_DEFAULT_VALUE = true;
    /**
     * This string is in camel case with a Key suffix, unlike the snake_case strings around it, so
     * anything matching it must use this exact text.
     */
    public static final String CONNECT_ALL_ASSETS_KEY = "ConnectAllAssetsEnabledKey";
    public static final boolean STORE_TAB_DEFAULT_VALUE = true;
    public static final String STORE_TAB_KEY = "store_tab";
    /**
     * Default for SUPPORT_TAB_KEY, though unlike the other defaults its name keeps the KEY part.
     */
    public static final boolean SUPPORT_TAB_KEY_DEFAULT_VALUE = true;
    public static final String SUPPORT_TAB_KEY = "support_tab";
    public static final boolean SPACE_OVERVIEW_TAB_DEFAULT_VALUE = true;
    public static final String SPACE_OVERVIEW_TAB_KEY = "space_overview_tab";
    public static final boolean AUTOMATIONS_TAB_DEFAULT_VALUE = true;
    public static final String AUTOMATIONS_TAB_KEY = "automations_tab";
    /**
     * The schedules and notification center tabs default to false, unlike the other tab switches
     * here, which default to true.
     */
    public static final boolean SCHEDULES_TAB_DEFAULT_VALUE = false;
    public static final String SCHEDULES_TAB_KEY = "schedules_tab";
    public static final boolean ASSETS_TAB_DEFAULT_VALUE = true;
    public static final String ASSETS_TAB_KEY = "assets_tab";
    public static final boolean NOTIFICATION_CENTER_TAB_DEFAULT_VALUE = false;
    public static final String NOTIFICATION_CENTER_TAB_KEY = "notification_center_tab";
    /**
     * The IS_BADGE keys have no default constant in this class, unlike the tab switches they sit
     * beside.
     */
    public static final String STORE_TAB_IS_BADGE = "store_tab_is_badge";
    /**
     * The string says schedule, singular, while the constant says SCHEDULES, so renaming the
     * constant must not change the stored text.
     */
    public static final String SCHEDULES_TAB_IS_BADGE = "schedule_tab_is_badge";
    public static final String NOTIFICATION_CENTER_TAB_IS_BADGE = "notification_center_tab_is_badge";
    public static final String SUPPORT_TAB_IS_BADGE = "support_tab_is_badge";
    public static final String AUTOMATIONS_TAB_IS_BADGE = "automations_tab_is_badge";
    /**
     * Likewise the string says device while the constant says DEVICES.
     */
    public static final String DEVICES_TAB_IS_BADGE = "device_tab_is_badge";
    public static final String SPACE_OVERVIEW_TAB_IS_BADGE = "space_overview_tab_is_badge";
    public static final String MY_HOME_TAB_KEY = "my_home_tab";
    public static final boolean PRODUCTS_OVERVIEW_DEFAULT_VALUE = true;
    public static final String PRODUCTS_OVERVIEW_TAB_KEY = "products_overview";
    public static final String USING_MANUAL_SELECT_SOFT_A_P_KEY = "manual_select_soft_ap";
    public static final boolean USING_MANUAL_SELECT_SOFT_A_P_DEFAULT_VALUE = false;
    /**
     * The stored string spells out message_maker where the constant name shortens it to
     * MESS_MAKER.
     */
    public static final String MESS_MAKER_SURVEY_SKIPPED_KEY = "message_maker_survey_skipped";
    public static final boolean MESS_MAKER_SURVEY_SKIPPED_DEFAULT_VALUE = false;
    /**
     * Takes one of the two option strings below rather than a boolean.
     */
    public static final String APP_MAIN_OPTION_KEY = "app_main_option";
    public static final String APP_MAIN_OPTION_SOJOURN = "app_main_sojourn";
    public static final String APP_MAIN_OPTION_YORI = "app_main_yori";
    /**
     * Repeats the text of APP_MAIN_OPTION_SOJOURN instead of referring to that constant, so
     * changing one without the other leaves the default matching neither option.
     */
    public static final String APP_MAIN_OPTION_DEFAULT_VALUE = "app_main_sojourn";
    /**
     * Only the key is defined here; the format of the stored version is not.
     */
    public static final String LAST_APP_VERSION_KEY = "last_app_version";
    public static final String LAST_APP_VERSION_RELEASE_TWO_KEY = "last_app_version_release_two";
    public static final String SMART_CLEAN_LAST_VIEWED_MAP_KEY = "last_viewed_map_id";
    public static final String ENABLE_P_P_F_BETA_URLS_KEY = "enable_ppf_beta_urls";
    public static final boolean ENABLE_P_P_F_BETA_URLS_DEFAULT_VALUE = false;
    public static final String FENCE_EVENT_NOTIFICATION_KEY = "fence_event_notification";
    public static final boolean FENCE_EVENT_NOTIFICATION_DEFAULT_VALUE = false;
    /**
     * Another camel-case string, not derived from the constant name.
     */
    public static final String USE_DEVELOP_WEBSITE_A_P_I_KEY = "websiteAPIIsDevelopment";
    public static final boolean USE_DEVELOP_WEBSITE_A_P_I_DEFAULT_VALUE = false;
    public static final String ENABLE_DEBUG_CONNECTION_INDICATOR_KEY = "enable_debug_connection_indicator";
    public static final boolean ENABLE_DEBUG_CONNECTION_INDICATOR_DEFAULT_VALUE = true;
    public static final String ENABLE_MARKETING_PUSH_NOTIFICATIONS_KEY = "enable_marketing_push_notifications";
    public static final boolean ENABLE_MARKETING_PUSH_NOTIFICATIONS_DEFAULT_VALUE = false;
    /**
     * The short string tab carries no default and is named as a payload key rather than a stored
     * switch.
     */
    public static final String PAYLOAD_TAB_KEY = "tab";
    public static final String SMART_CLEAN_DEBUG_DATA_KEY = "smart_clean_debug_data";
    public static final boolean SMART_CLEAN_DEBUG_DATA_DEFAULT_VALUE = false;
    public static final String PRIME_UI_KEY = "use_prime_ui";
    public static final boolean PRIME_UI_DEFAULT_VALUE = true;
    public static final boolean HOME_MANAGEMENT_FLOW_DEFAULT_VALUE = false;
    public static final String HOME_MANAGEMENT_FLOW_KEY = "home_management_flow";
    /**
     * The string names a provisioning plan while the constant says PLAN_A, so search by the string
     * when tracing uses.
     */
    public static final String USE_PLAN_A_PROVISIONING_KEY = "AspenProvisioningPlan";
    public static final boolean USE_PLAN_A_PROVISIONING_DEFAULT_VALUE = true;
    public static final String USE_UDP_DISCOVERY_KEY = "AspenUseUdpDiscovery";
    public static final boolean USE_UDP_DISCOVERY_DEFAULT_VALUE = true;
    public static final String ENABLE_PROVISIONING_DEBUG_OVERLAY_KEY = "enable_provisioning_debug_overlay";
    public static final boolean ENABLE_PROVISIONING_DEBUG_OVERLAY_DEFAULT_VALUE = false;
    /**
     * The digit follows ENABLE directly in the constant name but is written as 3d inside the
     * string.
     */
    public static final String ENABLE3_D_PERSISTENT_MAP_VIEW_KEY = "enable_3d_persistent_map_view";
    public static final boolean ENABLE3_D_PERSISTENT_MAP_VIEW_DEFAULT_VALUE = false;
    public static final String ENABLE3_D_MISSION_MAP_VIEW_KEY = "enable_3d_mission_map_view";
    public static final boolean ENABLE3_D_MISSION_MAP_VIEW_DEFAULT_VALUE = false;
    public static final String HAS_SEEN3_D_EDUCATION_KEY = "has_seen_3d_education";
    public static final boolean HAS_SEEN3_D_EDUCATION_DEFAULT_VALUE = false;
    public static final String START_MISSION_WARNING_ENABLED_KEY = "start_mission_warning_enabled";
    public static final boolean START_MISSION_WARNING_ENABLED_DEFAULT_VALUE = true;
    public static final boolean ENABLE_SSID_LIST_DEFAULT_VALUE = true;
    public static final String ENABLE_SSID_LIST_KEY = "enable_ssid_list";
    public static final String DISABLE_FORCE_O_T_A_UPDATE_KEY = "disable_force_ota_update";
    public static final boolean DISABLE_FORCE_O_T_A_UPDATE_DEFAULT_VALUE = false;
    public static final String PERSISTENT_FOREGROUND_NOTIFICATION_KEY = "persistent_foreground_notification";
    public static final boolean PERSISTENT_FOREGROUND_NOTIFICATION_DEFAULT_VALUE = false;
    /**
     * Has no default constant, unlike the drive schemes switch that follows it.
     */
    public static final String SHOW_MISSION_INITIATOR_KEY = "show_mission_initiator";
    public static final boolean SHOW_DRIVE_SCHEMES_U_I_DEFAULT_VALUE = false;
    public static final String SHOW_DRIVE_SCHEMES_U_I_KEY = "show_drive_schemes_ui";
    /**
     * Each dev URL key has no default of its own; a separate ENABLED key with a false default goes
     * with it.
     */
    public static final String DEV_SUPPORT_URL_KEY = "dev_support_url";
    public static final boolean DEV_SUPPORT_URL_ENABLED_DEFAULT_VALUE = false;
    public static final String DEV_SUPPORT_URL_ENABLED_KEY = "dev_support_url_enabled";
    public static final String DEV_STORE_URL_KEY = "dev_store_url";
    public static final boolean DEV_STORE_URL_ENABLED_DEFAULT_VALUE = false;
    public static final String DEV_STORE_URL_ENABLED_KEY = "dev_store_url_enabled";
    public static final boolean ENABLE_TIMELINE_ENTRY_POINT_DEFAULT_VALUE = false;
    public static final String ENABLE_TIMELINE_ENTRY_POINT_KEY = "enable_timeline_entry_point";
    public static final String DAY1_ONBOARDING_SCRIPT_ID_KEY = "day1_onboarding_script_id";
    public static final boolean HAS_SEEN_FIRST_MOP_EDUCATION_DEFAULT_VALUE = false;
    public static final String HAS_SEEN_FIRST_MOP_EDUCATION_KEY = "has_seen_first_mop_education";
    public static final boolean ENABLE_CARPET_SUGGESTIONS_DEFAULT_VALUE = true;
    public static final String ENABLE_CARPET_SUGGESTIONS_KEY = "enable_carpet_suggestions";
    public static final boolean ENABLE_CARPETS_HISTORY_DEFAULT_VALUE = true;
    public static final String ENABLE_CARPETS_HISTORY_KEY = "enable_carpets_history";
    public static final boolean ENABLE_CARPETS_SPACE_DETAILS_DEFAULT_VALUE = true;
    public static final String ENABLE_CARPETS_SPACE_DETAILS_KEY = "enable_carpets_space_details";
    public static final boolean ENABLE_FURNITURE_HISTORY_DEFAULT_VALUE = true;
    public static final String ENABLE_FURNITURE_HISTORY_KEY = "enable_furniture_history";
    public static final boolean ENABLE_FURNITURE_SPACE_DETAILS_DEFAULT_VALUE = true;
    public static final String ENABLE_FURNITURE_SPACE_DETAILS_KEY = "enable_furniture_space_details";
    /**
     * The only int default in the class; the unit of the value 5 is not stated here.
     */
    public static final String LOCATION_POLLING_INTERVAL_KEY = "location_polling_interval";
    public static final int LOCATION_POLLING_INTERVAL_DEFAULT_VALUE = 5;
    public static final boolean ENABLE_ALIEN_ROBOTS_FILTER_APP_DEFAULT_VALUE = true;
    public static final String ENABLE_ALIEN_ROBOTS_FILTER_APP_KEY = "enable_alien_robots_filter_app";
    public static final boolean ENABLE_SKIP_CURRENT_ROOM_DEFAULT_VALUE = true;
    public static final String ENABLE_SKIP_CURRENT_ROOM_KEY = "enable_skip_current_room";
    /**
     * Despite the name, this default is a boolean switch that starts on, not a number.
     */
    public static final boolean MTU_DEFAULT_VALUE = true;
    public static final String MTU_KEY = "mtu";
    /**
     * Default for SHOW_MISSING_CONN_CHECKLIST_ITEM_KEY on the next line, though its name has an
     * extra MODEL part, so match the pair by position.
     */
    public static final boolean SHOW_MISSING_CONN_CHECKLIST_ITEM_MODEL_DEFAULT_VALUE = true;
    public static final String SHOW_MISSING_CONN_CHECKLIST_ITEM_KEY = "show_missing_connection_checklist_item";
    /**
     * Key only, with no default constant.
     */
    public static final String SKU_KEY = "sku";

    /**
     * Wraps a handle to a native object; it adds no methods because the base type has none to
     * forward.
     */
    public static final class CppProxy extends ApplicationConstants
    {
        /**
         * Handle set once in the constructor and final afterwards.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before anything is stored or registered, so every
            // constructed proxy holds a non-zero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration with NativeObjectManager comes last, once the handle has been checked
            // and stored.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and given the raw handle, so a caller needs no live proxy instance to invoke it.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
