/*
 * Holds one string key per named UI element as a public static final String constant on an
 * abstract class, which cannot be created with new and has no behaviour of its own. Each value is
 * a compile-time constant, so the Java compiler copies the literal into every class that reads it,
 * and a changed value only reaches those classes after they are recompiled as well.
 */
package com.ixvetix.core;

/**
 * Identifiers for the UI elements that groups of components are requested for.
 */
public abstract class UIComponentType {

    /**
     * Most values are lowercase words joined by hyphens, but several further down use upper-case
     * letters, underscores or joined words. Any comparison with String.equals is case sensitive
     * and treats a hyphen and an underscore as different characters, so each value must be kept
     * exactly as written.
     */
    public static final String ABOUT_DOCK = "about-dock";
    public static final String ABOUT_THIS_APP = "about-this-app";
    public static final String ACCESSORIES_CARD_VIEW = "accessories-card-view";
    public static final String ACCOUNT = "account";
    /**
     * The value starts with an air-purifier prefix that the constant's name lacks, so searching
     * the code by name and searching by value find different places.
     */
    public static final String A_Q_I_HISTORY = "air-purifier-aqi-history";
    public static final String ALTADENA_HELP_SCREEN = "altadena-help-screen";
    public static final String ASSET_CENTER = "asset-center";
    public static final String ASSET_STATUS = "asset-status";
    public static final String ASSET_VIEW_DATA_FORM = "asset-view-data-form";
    public static final String AUTOMATIONS = "automations";
    public static final String AUTOMATION_LIST = "automation-list";
    public static final String BLOCKING = "blocking";
    public static final String BETA_FEATURES = "beta-features";
    /**
     * The value carries a robot-settings-about prefix that the name does not show; the Wi-Fi
     * constants near the end of the list use the same robot-settings prefix.
     */
    public static final String CHANGE_ASSET_NAME = "robot-settings-about-change-asset-name";
    public static final String C_L_SPACE_CHANGED = "cl-space-changed";
    public static final String COACHING_DEV_OPTIONS = "coaching-dev-options";
    public static final String CONTEXTUAL_MESSAGE = "contextual-message";
    public static final String CREATE_NEW_SCHEDULE = "create-new-shedule";
    public static final String CUSTOMIZE_MAP = "customize-map";
    public static final String DASHBOARD_ITEM_EXAMPLE = "dashboard-item-example";
    public static final String DAY1_ONBOARDING = "day-1-onboarding";
    public static final String DEVELOPER_MENU_COMMON_DEBUG = "developer-menu-common-debug";
    public static final String DEVELOPER_MENU_COMPONENT_LIBRARY = "developer-menu-component-library";
    public static final String DEVELOPER_MENU_MAIN = "developer-menu-main";
    public static final String DEVELOPER_MENU_MAP_DEBUGGER = "developer-menu-map-debugger";
    public static final String DEVELOPER_MENU_PERSONALIZED_EXPERIENCE = "developer-menu-personalized-experience";
    public static final String DEVELOPER_MENU_PLATFORM = "developer-menu-platform";
    public static final String DEVELOPER_MENU_PROVISIONING = "developer-menu-provisioning";
    public static final String DEVELOPER_MENU_SMART_HOME = "developer-menu-smart-home";
    public static final String DEVELOPER_MENU_MOBILE_APP_EVOLUTION = "developer-menu-mobile-app-evolution";
    public static final String DEVELOPER_MENU_ECOSYSTEM_HOME_EXPERIENCES = "developer-menu-ecosystem-home-experiences";
    public static final String DEVELOPER_MENU_ADJACENT_INNOVATIONS = "developer-menu-adjacent-innovations";
    public static final String DEVELOPER_MENU_DRB = "developer-menu-drb";
    public static final String DEVELOPER_MENU_TURBO = "developer-menu-turbo";
    public static final String DOCK_SETTINGS = "dock-settings";
    /**
     * The name ends in SHELF but the value starts with shelf-, which puts it with the shelf-
     * values of the SHELF_ constants further down rather than with names starting EDUCATION.
     */
    public static final String EDUCATION_SHELF = "shelf-education";
    public static final String EMAIL_VERIFICATION = "email-verification";
    public static final String EVERY_TIME_TEAMING = "every-time-teaming";
    public static final String EXPLORE_VIEW = "explore-view";
    public static final String FACTORY_RESET_ROBOT = "factory-reset-robot";
    public static final String FAVORITES_LIST = "favorites-list";
    public static final String FAVORITE_EDITOR = "favorite-editor";
    /**
     * The V2 key is a separate string from the one above it, so each identifies its own element
     * and neither stands in for the other; the same holds for the two schedule editor keys.
     */
    public static final String FAVORITE_EDITOR_V2 = "favorite-editor-v2";
    public static final String FOOTER_PADDING = "dashboard-footer-padding";
    /**
     * The capital P inside this value must stay, because a lookup string written all in lowercase
     * is not equal to it under String.equals.
     */
    public static final String FLOOR_PLAN_LIST = "floor-Plan-list";
    public static final String GENERIC_ALERT_DIALOG = "generic-alert-dialog";
    /**
     * Unlike the other GENERIC_ constants around it, this value has no generic- prefix.
     */
    public static final String GENERIC_COMPONENT_SELECTOR = "component-selector";
    public static final String GENERIC_DASHBOARD = "generic-dashboard";
    public static final String GENERIC_FORM = "generic-form";
    public static final String GENERIC_FORM_ALERT = "generic-form-alert";
    public static final String GENERIC_FORM_PREVIOUS_SCREEN = "generic-form-previous-screen";
    public static final String GENERIC_INFO_SCREEN = "generic-info-screen";
    public static final String GENERIC_MISSION_INITIATION = "generic-mission-init";
    public static final String GENERIC_OPTION_MENU = "generic-option-menu";
    public static final String GENERIC_WRAPPER = "generic-wrapper";
    public static final String GENERIC_TIMELINE = "generic-timeline";
    public static final String GENTLE_MODE_SETTINGS = "gentle-mode-settings";
    public static final String GLOBAL_MESSAGE = "global-message";
    public static final String GUIDE_MAP_FLOW = "guide-map";
    public static final String HELP_DETAILS = "help-details";
    public static final String HELP_SCREEN = "help-screen";
    public static final String HOME_SETUP_DEV_ONLY = "home-setup-dev-only";
    public static final String HOUSEHOLD_MANAGEMENT_MAIN = "household-management-main";
    public static final String HOUSEHOLD_MANAGEMENT_NAME_EDITOR = "household-management-name-editor";
    public static final String HOUSEHOLD_NAMING = "household-naming";
    public static final String LIST_SCHEDULE = "list-schedule";
    public static final String LIST_MAPPING_HISTORY = "list-mapping-history";
    /**
     * This value mixes an underscore into an otherwise hyphenated string, so it differs from the
     * hyphen-only spelling the neighbouring list- keys would suggest.
     */
    public static final String LIST_NON_MAPPING_HISTORY = "list-non_mapping-history";
    public static final String LIST_PERSONALIZED_OFFERS = "list-personalized-offers";
    public static final String LOADING_SCREEN = "loading-screen";
    public static final String LOCATION_ENROLLMENT_AIR = "location-enrollment-air";
    public static final String MAPPING_TIP = "mapping-tip";
    public static final String MAP_ACCESS = "map-access";
    public static final String MAPS_API_SELECTOR_LIST = "maps-api-selector-list";
    public static final String MAPS_SELECTOR = "maps-selector";
    public static final String MAPS_SOURCE_SELECTOR_LIST = "maps-source-selector-list";
    public static final String MAP_AREA_SELECTION = "map-area-selection";
    public static final String MAP_PRIVACY_LOCKOUT = "map-privacy-lockout";
    public static final String MAP_PRIVACY_SETTINGS = "map-privacy-settings";
    public static final String MY_HOME = "my-home";
    public static final String MANAGE_ACCOUNT = "manage-account";
    public static final String MESS_MAKER_SURVEY = "mess-maker-survey";
    public static final String MESSAGE_CENTER_TEMPLATE = "message-center-template";
    public static final String MESSAGE_CENTER_LIST = "message-center-list";
    public static final String MYI_ROBOT_SELECT = "my-irobot-select";
    public static final String MID_MISSION_VIEW = "mid-mission-view";
    public static final String MID_MISSION_TIMELINE_VIEW = "mid-mission-timeline-view";
    public static final String MISSION_CONFIGURATION = "mission-configuration";
    public static final String MISSION_INITIATION = "mission-init";
    public static final String MISSION_SURVEY = "mission-survey";
    public static final String MONITORING_MISSION_INITIATION = "monitoring-mission-init";
    /**
     * Several navigationrow- values continue in camel case after the prefix, while others in this
     * group, such as the owners guide row, stay hyphenated; each suffix must be matched exactly as
     * written.
     */
    public static final String NAVIGATION_ROW_ACCOUNT_PRIVACY = "navigationrow-accountPrivacy";
    public static final String NAVIGATION_ROW_ADD_ROBOT = "navigationrow-addRobot";
    public static final String NAVIGATION_ROW_HELP = "navigationrow-help";
    public static final String NAVIGATION_ROW_OWNERS_GUIDE = "navigationrow-owners-guide";
    public static final String NAVIGATION_ROW_IROBOT_SELECT = "navigationrow-my-irobot-select";
    public static final String NAVIGATION_ROW_MY_HOME = "navigationrow-myHome";
    public static final String NAVIGATION_ROW_ROBOT_BETA = "navigationrow-robotBeta";
    public static final String NAVIGATION_ROW_ROBOT_HEALTH = "navigationrow-robotHealth";
    public static final String NAVIGATION_ROW_SETTINGS = "navigationrow-settings";
    public static final String NOTIFICATIONS_SETTINGS = "notifications-settings";
    public static final String NOTIFICATION_LIST = "notification-list";
    public static final String ONLINE_HELP = "online-help";
    public static final String PAD_WASH_AREA = "pad-wash-area";
    public static final String PERSONALIZED_PRODUCT_FEED_MAIN = "ppf-main";
    public static final String P_P_F_PICKS = "ppf-picks";
    public static final String PRIVACY_SETTINGS = "privacy-settings";
    public static final String PRODUCTS_OVERVIEW = "products-overview";
    public static final String PRODUCT_DETAIL = "product-detail";
    public static final String PRODUCT_FEED_LIST = "product-feed-list";
    public static final String PRODUCT_LINKS_SHELF = "product-links-shelf";
    public static final String PRODUCT_SELECTOR_LIST = "product-selector-list";
    public static final String PROMOTION_CAROUSEL = "promotion-carousel";
    public static final String PROVISIONING = "provisioning";
    public static final String RECOMMENDED_C_B_O = "rcbo";
    public static final String RECOMMENDED_K_O_Z = "rkoz";
    public static final String REBOOT_ROBOT = "reboot-robot";
    public static final String REMOVE_ROBOT = "remove-robot";
    public static final String RETURN_HOME_SETUP = "return-home-setup";
    public static final String ROBOT_HEALTH = "robot-health";
    public static final String ROBOT_LANGUAGES = "robot-languages";
    public static final String SCHEDULE_CENTER = "schedule-center";
    public static final String SCHEDULE_EDITOR = "schedule-editor";
    public static final String SCHEDULE_EDITOR_V2 = "schedule-editor-v2";
    public static final String SELECT_ASSET = "select-asset";
    public static final String SELECT_AUTOMATION_CONNECTION = "select-automation-connection";
    public static final String SELECT_AUTOMATION_TYPE = "select-automation-type";
    public static final String SELECT_MAP_AREA = "select-map-area";
    public static final String SETTINGS_CONNECTED_DEVICES = "connected-devices";
    public static final String SETTINGS_SCREEN = "settings-screen";
    public static final String SHELF_DASHBOARD_NOTIFICATIONS = "shelf-dashboard-notifications";
    /**
     * The value ends in -shelf rather than -schedule, so it is not the same string as the one
     * under SHELF_SCHEDULE, and code that looks it up by value needs this exact spelling.
     */
    public static final String SHELF_DASHBOARD_SCHEDULE = "shelf-dashboard-shelf";
    public static final String SHELF_RECOMMENDATIONS = "shelf-recommendations";
    public static final String SHELF_ENVIRONMENTAL_AIR = "shelf-environmental-air";
    public static final String SHELF_NOTIFICATION_CENTER = "shelf-notification-center";
    public static final String SHELF_PERSONALIZED_OFFERS = "shelf-personalized-offers";
    public static final String SHELF_PRIORITY_INFO = "shelf-priority-info";
    public static final String SHELF_SCHEDULE = "shelf-schedule";
    public static final String SHELF_HOUSEHOLD_ASSETS = "shelf-household-assets";
    public static final String SHELF_HISTORY = "shelf-history";
    public static final String SHELF_FAVORITES = "shelf-favorites";
    public static final String SHELF_UPCOMING_EVENTS = "shelf-upcoming-events";
    public static final String SHELF_CAROUSEL_PAGING_EXAMPLE = "shelf-carousel-paging-example";
    public static final String SHELF_CAROUSEL_SMOOTH_SCROLLING_EXAMPLE = "shelf-carousel-smooth-scrolling-example";
    /**
     * The only sidemenurow- value here; its suffix is in mixed case with no hyphens and must be
     * matched letter for letter.
     */
    public static final String SIDE_MENU_ROW_ROBOT_STORE = "sidemenurow-iRobotStore";
    public static final String SIRI_SHORTCUTS = "siri-shortcuts";
    public static final String SMART_CLEAN_ACTIONS = "smart-clean-actions";
    public static final String SMART_CLEAN_DETAILS = "smart-clean-details";
    public static final String SMART_CLEAN_OVERVIEW = "smart-clean-overview";
    public static final String SMART_CLEAN_STATUS = "smart-clean-status";
    public static final String SMART_HOME_PARTNER = "smart-home-partner";
    /**
     * The value starts with smart-clean-, which groups it with the SMART_CLEAN_ keys above, even
     * though the constant's name begins with SMART_SCHEDULE.
     */
    public static final String SMART_SCHEDULE_EDITOR = "smart-clean-schedule-editor";
    public static final String SOFTWARE_UPDATE = "software-update";
    public static final String SOJOURN_GENERIC_DASHBOARD = "sojourn-generic-dashboard";
    /**
     * This value ends in underscores while its prefix uses hyphens, so it differs from the base
     * dashboard key above it by more than a hyphenated suffix.
     */
    public static final String SOJOURN_GENERIC_DASHBOARD_STORE_TAB = "sojourn-generic-dashboard_store_tab";
    public static final String SPACE_DETAILS = "space-details";
    public static final String SPACE_OVERVIEW = "space-overview";
    public static final String START_MISSION = "start-mission";
    public static final String STORE_BANNER = "store-banner";
    public static final String TIME_LINE = "time-line";
    public static final String TRACK_SELECTOR = "track-selector";
    public static final String TROUBLESHOOTING = "troubleshooting";
    public static final String UPDATE_PASSWORD = "update-password";
    public static final String USER_HOME = "user-home";
    /**
     * The value is a single joined word with no hyphen, unlike the name's split form.
     */
    public static final String WEB_VIEW = "webview";
    /**
     * These three values share the robot-settings- prefix with the change-asset-name key, which
     * the WI_FI_ names do not show.
     */
    public static final String WI_FI_CHANGE = "robot-settings-wifi-change";
    public static final String WI_FI_DETAILS = "robot-settings-wifi-details";
    public static final String WI_FI_SETTINGS = "robot-settings-wifi-settings";

    // Settings
    public static final String BIN_FULL_SETTINGS = "bin-full-settings";
    /**
     * This value and the next end in the singular -setting, while the bin-full key above ends in
     * -settings and the part-replacement key has no such suffix, so the suffix cannot be derived
     * from a pattern.
     */
    public static final String CHARGING_LIGHT_RING_SETTING = "charging-light-ring-setting";
    public static final String CHILD_LOCK_SETTING = "child-lock-setting";
    public static final String PART_REPLACEMENT = "part-replacement";

    public static final String APP_MAIN = "app-main";
    /**
     * The value's first word does not match the last word of the name, so the key has to be looked
     * up by its value rather than built from the constant's name.
     */
    public static final String APP_MAIN_YORI = "aspen-app-main";
    public static final String DEVELOPER_MENU_MAPPING_PLATFORM = "developer-menu-mapping-platform";

    // DO NOT DISTURB
    public static final String DO_NOT_DISTURB_EDITOR = "do-not-disturb-editor";
    public static final String DO_NOT_DISTURB_LIST = "do-not-disturb-list";
    public static final String DO_NOT_DISTURB_MODE_ACTIVE_SCREEN = "do-not-disturb-mode-active-screen";

    /**
     * The name shortens DEVELOPER to DEV, but the value uses the full developer-menu- prefix, the
     * same as the DEVELOPER_MENU_ constants.
     */
    public static final String DEV_MENU_MAP_FEATURES = "developer-menu-map-features";
    public static final String DEVELOPER_MISSION_TIMELINE = "developer-mission-timeline";

    // Legal Info
    public static final String APP_LEGAL_INFO = "app-legal-info";

    // Account Menu & Components
    public static final String CHANGE_EMAIL = "change-email";

    public static final String MATTER_PRIVACY = "matter-privacy";

    // Voice assistants
    public static final String VOICE_ASSISTANTS = "voice-assistants";
    /**
     * This is a separate key from the plural voice assistants value above it, so requests made
     * with one never match the other.
     */
    public static final String VOICE_ASSISTANT_INTERSTITIAL = "voice-assistant-interstitial";

}
