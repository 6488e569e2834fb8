/*
 * Holds a long list of public string constants, grouped only by shared name prefixes, plus a final
 * nested proxy that ties a Java object to a native handle through the djinni runtime. Every
 * constant is a compile-time literal. Callers compiled against this class copy the text into their
 * own bytecode, so they see a changed value only after they are rebuilt. The proxy's private
 * constructor refuses a zero handle, stores it and then registers itself with NativeObjectManager.
 * The static nativeDestroy takes the raw handle, so it can run without a live proxy.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Declared abstract with no abstract methods in view, so it cannot be created with new; the
 * constants are reached statically, and CppProxy is the subclass whose construction is shown. The
 * constants are listed in ASCII order of their names. Underscore sorts after letters and digits,
 * which is why ACC_COORDINATOR follows ACCOUNT and WI_FI follows WIFI, so insert new names by that
 * order. Each suffix such as EVENT_KEY, STRING_VALUE, BOOL_VALUE, INT_VALUE or SCREEN_NAME is only
 * part of an identifier; every field is a String whatever the suffix says.
 */
public abstract class AnalyticsProperties {
    /**
     * The first seven keys share the text prefix "provisioning-2-accessory" followed by a space
     * and a phrase. The full literal is the identity of each key, so changing any word, the
     * spacing, or the "(s)" in the discovered-devices text produces a different string. That new
     * string no longer equals the old one, and code compiled earlier still carries the old text
     * until it is rebuilt.
     */
    public static final String ACCESSORY_ACTIVATED_EVENT_KEY = "provisioning-2-accessory activated";
    public static final String ACCESSORY_ACTIVATION_FAILED_EVENT_KEY = "provisioning-2-accessory activation failed";
    public static final String ACCESSORY_ACTIVATION_STARTED_EVENT_KEY = "provisioning-2-accessory trying activate accessory";
    public static final String ACCESSORY_CANNOT_PAIR_DEVICE_EVENT_KEY = "provisioning-2-accessory device cannot be paired";
    public static final String ACCESSORY_DEVICE_UPDATE_REQUIRED_EVENT_KEY = "provisioning-2-accessory device update required";
    public static final String ACCESSORY_DISCOVERED_COMPATIBLE_DEVICES_EVENT_KEY = "provisioning-2-accessory found compatible device(s)";
    public static final String ACCESSORY_NO_DEVICES_DISCOVERED_EVENT_KEY = "provisioning-2-accessory no compatible devices";
    /**
     * From here on, most identifiers carry an area prefix, but the prefix lives only in the
     * identifier. ACCOUNT_API_STRING_VALUE holds just "api", and nothing in that text ties it to
     * accounts. Code that receives only the string cannot tell which constant produced it. Short
     * generic words from different areas can also land on the same text, as the duplicate pairs
     * noted below show.
     */
    public static final String ACCOUNT_API_STRING_VALUE = "api";
    public static final String ACCOUNT_APP_SERVICE_DISCOVERY_FAILED_EVENT_KEY = "app service discovery failed";
    public static final String ACCOUNT_AWS_LOGGED_IN_EVENT_KEY = "account aws logged in";
    public static final String ACCOUNT_AWS_LOGIN_FAILED_EVENT_KEY = "account aws login failed";
    public static final String ACCOUNT_CREATED_EVENT_KEY = "account created";
    /**
     * This pair repeats the text of ERROR_CODE_INT_VALUE and ERROR_MESSAGE_STRING_VALUE further
     * down: both "error code" fields hold identical literals, and so do both "error message"
     * fields. Equal compile-time strings are interned to one String object, so equals and even ==
     * report each pair as the same. One String switch cannot list both members of a pair as case
     * labels, because Java rejects duplicate case values.
     */
    public static final String ACCOUNT_ERROR_CODE_INT_VALUE = "error code";
    public static final String ACCOUNT_ERROR_MESSAGE_STRING_VALUE = "error message";
    public static final String ACCOUNT_FETCH_ACCOUNT_SCHEMA_FAILED_EVENT_KEY = "account fetch account schema failed";
    public static final String ACCOUNT_GIGYA_DOMAIN_STRING_VALUE = "domain";
    public static final String ACCOUNT_GIGYA_REFRESH_REASON_STRING_VALUE = "refresh reason";
    public static final String ACCOUNT_GIGYA_REQUEST_STRING_VALUE = "request";
    public static final String ACCOUNT_GIGYA_RESPONSE_EVENT_KEY = "account gigya response";
    public static final String ACCOUNT_INFO_REFRESH_FAILED_EVENT_KEY = "account info refresh failed";
    public static final String ACCOUNT_PRIVACY_ACCESS_PRESSED_EVENT_KEY = "account privacy access pressed";
    public static final String ACCOUNT_ROBOT_ACCOUNT_SYNC_FAILED_EVENT_KEY = "account robot sync failed";
    public static final String ACCOUNT_ROBOT_JSON_STRING_VALUE = "robot json";
    public static final String ACCOUNT_SYNC_ROBOT_FAILED_KEY = "account sync robot failed";
    /**
     * These four coordinator keys parallel the COORDINATOR_FLOW_* keys further down; the only
     * difference in the text is "-accessory" inserted after "provisioning-2". The step started and
     * step finished identifiers end in _KEY rather than _EVENT_KEY, yet hold the same kind of text
     * as the flow ones. Because the two sets never share a string, a new step event needs its own
     * constant on each side.
     */
    public static final String ACC_COORDINATOR_FLOW_FINISHED_EVENT_KEY = "provisioning-2-accessory-coordinator finished";
    public static final String ACC_COORDINATOR_FLOW_STARTED_EVENT_KEY = "provisioning-2-accessory-coordinator started";
    public static final String ACC_COORDINATOR_FLOW_STEP_FINISHED_KEY = "provisioning-2-accessory-coordinator step finished";
    public static final String ACC_COORDINATOR_FLOW_STEP_STARTED_KEY = "provisioning-2-accessory-coordinator step started";
    /**
     * Three outcomes of one alert share the stem "active do not disturb alert" and differ only in
     * the trailing phrase: "dismissed", "manage button clicked" and "viewed". The identifier of
     * the first says DISMISS_CLICKED while its text says only "dismissed", so trace these events
     * by their value, not by words guessed from the name.
     */
    public static final String ACTIVE_DO_NOT_DISTURB_ALERT_DISMISS_CLICKED_EVENT_KEY = "active do not disturb alert dismissed";
    public static final String ACTIVE_DO_NOT_DISTURB_ALERT_MANAGE_CLICKED_EVENT_KEY = "active do not disturb alert manage button clicked";
    public static final String ACTIVE_DO_NOT_DISTURB_ALERT_VIEWED_EVENT_KEY = "active do not disturb alert viewed";
    /**
     * Both constants hold "addAccessoryToHome", so this event key and this screen name are the
     * same string and compare equal. ENTER_WI_FI_PASSWORD_EVENT_KEY and
     * ENTER_WI_FI_PASSWORD_SCREEN repeat the pattern with "enterWifiPassword". Editing one field
     * of such a pair leaves the other on the old text, after which they stop matching each other.
     */
    public static final String ADD_ACCESSORY_TO_HOME_EVENT_KEY = "addAccessoryToHome";
    public static final String ADD_ACCESSORY_TO_HOME_SCREEN_NAME = "addAccessoryToHome";
    /**
     * Values follow two spellings: camelCase words without spaces, such as "addAutomations" and
     * "addproductList", and lower-case phrases with spaces, such as "add robot access pressed".
     * Case is exact. "addproductList" keeps a lower-case p, and String.equals would not match
     * "addProductList" against it.
     */
    public static final String ADD_AUTOMATIONS_EVENT_KEY = "addAutomations";
    public static final String ADD_PRODUCT_LIST_SCREEN = "addproductList";
    public static final String ADD_ROBOT_ACCESS_PRESSED_EVENT_KEY = "add robot access pressed";
    /**
     * The add robot texts share the prefix "add robot-2 ", space included, but
     * ADD_ROBOT_ACCESS_PRESSED_EVENT_KEY just above and ADD_ROBOT_EVENT_KEY ("addRobot") do not.
     * As a worked case, startsWith("add robot-2") is true for the twelve -2 texts, from "add
     * robot-2 back pressed" to "add robot-2 discovering started". It is false for "add robot
     * access pressed" and for "addRobot", although all fourteen identifiers begin with ADD_ROBOT.
     */
    public static final String ADD_ROBOT_BACK_PRESSED_EVENT_KEY = "add robot-2 back pressed";
    public static final String ADD_ROBOT_BUG_REPORT_OPEN_EVENT_KEY = "add robot-2 bug report is open";
    public static final String ADD_ROBOT_CHECK_USER_AGREEMENT_VERSION_EVENT_KEY = "add robot-2 check user agreement version";
    public static final String ADD_ROBOT_DEMO_ROBOTS_LIST_OPEN_EVENT_KEY = "add robot-2 demo robots list is open";
    public static final String ADD_ROBOT_DEMO_ROBOT_SELECTED_EVENT_KEY = "add robot-2 demo robot selected";
    public static final String ADD_ROBOT_DISCOVERED_ROBOT_SELECTED_EVENT_KEY = "add robot-2 discovered robot selected";
    public static final String ADD_ROBOT_DONT_SEE_MY_ROBOT_OPEN_EVENT_KEY = "add robot-2 dont see my robot screen is open";
    public static final String ADD_ROBOT_EVENT_KEY = "addRobot";
    public static final String ADD_ROBOT_OK_ALERT_BUTTON_PRESSED_EVENT_KEY = "add robot-2 ok alert button pressed";
    public static final String ADD_ROBOT_ROBOTS_LIMIT_REACHED_EVENT_KEY = "add robot-2 robots limit reached";
    public static final String ADD_ROBOT_SCAN_QR_CODE_SELECTED_EVENT_KEY = "add robot-2 scan qr code selected";
    public static final String ADD_ROBOT_SELECT_PRODUCT_EVENT_KEY = "add robot-2 select product pressed";
    public static final String ADD_ROBOT_START_DISCOVERING_EVENT_KEY = "add robot-2 discovering started";
    public static final String ALEXA_ACCOUNT_LINKING_FAILED_EVENT_KEY = "alexa account linking failed";
    public static final String ALEXA_ACCOUNT_LINKING_SUCCEEDED_EVENT_KEY = "alexa account linking succeeded";
    public static final String ALLOW_HOME_DATA_EVENT_KEY = "allowHomeData";
    public static final String ALLOW_LOCATION_SERVICE_EVENT_KEY = "allowLocationService";
    public static final String ALL_ZONES_CLICKED_EVENT_KEY = "all zones clicked";
    /**
     * Session-related property names appear in three spellings: "analyticsSessionId" here,
     * "session id" for the coordinator, and "sessionID" at SESSION_STRING_VALUE. They are three
     * different strings, so a lookup keyed by one does not find values stored under another. Reuse
     * the exact constant that the reading side uses rather than a look-alike.
     */
    public static final String ANALYTICS_SESSION_ID_STRING_VALUE = "analyticsSessionId";
    public static final String API_NAME_STRING_VALUE = "API name";
    /**
     * The duration pair is an event text, "rest call duration", and a property name, "Duration",
     * whose capital D is part of the value. DOUBLE in the identifier is only a word in the name;
     * the field, like every other here, is a String, and nothing in this class holds or checks a
     * numeric duration.
     */
    public static final String API_REQUEST_DURATION_DOUBLE_VALUE = "Duration";
    public static final String API_REQUEST_DURATION_EVENT_KEY = "rest call duration";
    public static final String API_RESULT = "result";
    public static final String APPLE_HOME_SCREEN_NAME = "appleHome";
    public static final String APPLE_HOME_SELECTED_EVENT_KEY = "appleHomeSelected";
    public static final String APPLE_MATTER_VENDOR_NAME = "apple";
    public static final String APP_CLOSE_EVENT_KEY = "appClose";
    public static final String APP_FEEDBACK_NOT_NOW_PRESSED_EVENT_KEY = "app feedback not now pressed";
    public static final String APP_FEEDBACK_NO_PRESSED_EVENT_KEY = "app feedback no pressed";
    public static final String APP_FEEDBACK_RESPONSE_CANCELLED_EVENT_KEY = "app feedback cancelled";
    public static final String APP_FEEDBACK_YES_PRESSED_EVENT_KEY = "app feedback yes pressed";
    public static final String APP_FLIP_SCREEN_NAME = "appFlipScreen";
    public static final String APP_INSTANCE_STRING_VALUE = "appInstance";
    public static final String APP_OPEN_EVENT_KEY = "appOpen";
    /**
     * The app-start texts are short lower-case words and phrases. Some read as states ("already
     * logged in", "logged out", "start", "finish") and others as screens ("home", "login",
     * "notification", "robot", "welcome"). "screen" and "state" are the property names beside
     * them. Words such as "retry button pressed" sit in the same block without the _STRING_VALUE
     * suffix, and that has no effect on their type.
     */
    public static final String APP_START_ALREADY_LOGGED_IN = "already logged in";
    /**
     * Apart from the error-code property name, each APP_START_ERROR text begins with "error "
     * followed by a phrase. Identifier and text do not always share words: the no-internet
     * constant holds "error no wifi or cellular". Three of these fields, FETCH_ACCOUNT_SCHEMA,
     * SERVICE_STATUS_CHECK and VERSION_CHECK_FAILED, have no _STRING_VALUE suffix, which changes
     * nothing about what they hold.
     */
    public static final String APP_START_ERROR_ACCOUNT_INFO_REFRESH_FAILED_STRING_VALUE = "error account info refresh failed";
    public static final String APP_START_ERROR_APP_SERVICE_DISCOVERY_FAILED_STRING_VALUE = "error app service discovery failed";
    public static final String APP_START_ERROR_CLOUD_SERVICE_UNAVAILABLE_STRING_VALUE = "error cloud service unavailable";
    /**
     * This field shares the APP_START_ERROR_ name prefix but holds "splash screen error code", a
     * property name rather than one of the "error ..." messages around it. Any selection of
     * constants by that name prefix would pick it up along with the messages. A selection by the
     * "error " text prefix would not.
     */
    public static final String APP_START_ERROR_CODE_PROPERTY = "splash screen error code";
    public static final String APP_START_ERROR_DEVICE_CONNECTED_TO_ROBOT_SOFT_A_P_STRING_VALUE = "error device connected to robot soft AP";
    public static final String APP_START_ERROR_FETCH_ACCOUNT_SCHEMA = "error fetch account schema";
    public static final String APP_START_ERROR_NO_INTERNET_DETECTED_STRING_VALUE = "error no wifi or cellular";
    public static final String APP_START_ERROR_ROBOT_SYNC_STATUS_FAILED_STRING_VALUE = "error robot sync status failed";
    public static final String APP_START_ERROR_SERVICE_STATUS_CHECK = "error service status check";
    public static final String APP_START_ERROR_VERSION_CHECK_FAILED = "error version check failed";
    public static final String APP_START_EVENT_KEY = "app start";
    public static final String APP_START_FINISH_STRING_VALUE = "finish";
    public static final String APP_START_LOGGED_OUT = "logged out";
    public static final String APP_START_RETRY_BUTTON_PRESSED = "retry button pressed";
    /**
     * Several of these one-word values recur under other names. "login" equals the login
     * request-name constant further down. "notification" equals
     * HOME_SCREEN_SHELF_VIEW_LIST_NOTIFICATION_STRING_VALUE, "state" equals
     * VIEW_MODEL_STATE_STRING_VALUE, and "start" equals START_EVENT_KEY. Equal strings compare
     * equal whichever constant supplied them, so a receiver keyed on text cannot tell them apart.
     */
    public static final String APP_START_SCREEN_HOME_STRING_VALUE = "home";
    public static final String APP_START_SCREEN_LOGIN = "login";
    public static final String APP_START_SCREEN_NOTIFICATION_STRING_VALUE = "notification";
    public static final String APP_START_SCREEN_ROBOT_STRING_VALUE = "robot";
    public static final String APP_START_SCREEN_STRING_VALUE = "screen";
    public static final String APP_START_SCREEN_WELCOME_STRING_VALUE = "welcome";
    /**
     * The identifier marks a retry count, but the field holds the word "retry" and no number. The
     * same is true of ATTEMPT_INT_VALUE ("attempt"), COUNTER_INT_VALUE ("counter") and every other
     * *_INT_VALUE, *_BOOL_VALUE and *_DOUBLE_VALUE in the list: the suffix names a kind of value,
     * while the constant itself is only the text.
     */
    public static final String APP_START_SERVICES_CHECK_RETRY_COUNT_INT_VALUE = "retry";
    public static final String APP_START_START_STRING_VALUE = "start";
    public static final String APP_START_STATE_STRING_VALUE = "state";
    public static final String APP_USER_CERT_REQUEST_FAILED_EVENT_KEY = "app-user cert request failed";
    public static final String APP_USER_CERT_REQUEST_RESULT_EVENT_KEY = "app-user cert request result";
    public static final String APP_WAS_BACKGROUNDED_BOOL_VALUE = "app was backgrounded";
    public static final String APP_WAS_BADGED_BOOL_VALUE = "app was badged";
    /**
     * The four SKU source texts all end in "sku value", and the event text is "asset sku values",
     * plural. ASSET_IDS_PROPERTY_KEY ("assetIds") and ASSET_ID_PROPERTY_KEY ("assetId") differ by
     * one trailing letter. Mixing up the two identifiers yields the other valid key with no
     * compiler error, so check which one a receiver expects.
     */
    public static final String ASSET_ENTITLEMENTS_SOLD_AS_SKU_STRING_VALUE = "entitlements sold as sku value";
    public static final String ASSET_IDS_PROPERTY_KEY = "assetIds";
    public static final String ASSET_ID_PROPERTY_KEY = "assetId";
    public static final String ASSET_RESOLVED_SKU_STRING_VALUE = "resolved asset sku value";
    public static final String ASSET_ROBOT_SKU_STRING_VALUE = "robot asset sku value";
    public static final String ASSET_SKU_VALUES_EVENT_KEY = "asset sku values";
    public static final String ASSET_THING_SHADOW_SOLD_AS_SKU_STRING_VALUE = "thing shadow sold as sku value";
    /**
     * "attempt" is also the value of COORDINATOR_ATTEMPT_KEY_INT_VALUE, so these two fields are
     * one interned string under two names. Code that switches on the text can handle only one of
     * them as a case label, and changing either literal splits them.
     */
    public static final String ATTEMPT_INT_VALUE = "attempt";
    public static final String AUTOMATIONS_SCREEN_NAME = "automationOverview";
    /**
     * "automationDetailScreen" here and SCHEDULE_EDITOR_SCREEN_NAME ("automationDetail") differ
     * only by the trailing word "Screen". Neither is a prefix-safe match for the other in an
     * equals test, though "automationDetail" is a prefix of this one, so
     * startsWith("automationDetail") is true for both.
     */
    public static final String AUTOMATION_DETAILS_SCREEN_NAME = "automationDetailScreen";
    public static final String AUTOMATION_IFTTT_BUTTON_CONNECTED_EVENT_KEY = "automation ifttt button connected";
    public static final String AUTOMATION_IFTTT_BUTTON_DISCONNECTED_EVENT_KEY = "automation ifttt button disconnected";
    public static final String AUTOMATION_IFTTT_PARTNER_CONNECTION_ERROR_DIALOG_VIEWED_EVENT_KEY = "automation ifttt partner connection error dialog viewed";
    public static final String AUTOMATION_IFTTT_USER_TOKEN_ERROR_DIALOG_VIEWED_EVENT_KEY = "automation ifttt user token error dialog viewed";
    public static final String AUTOMATION_PARTNER_PREFERENCES_CLICKED_EVENT_KEY = "automation partner preferences clicked";
    public static final String AUTOMATION_PARTNER_SELECTED_EVENT_KEY = "automation partner selected";
    public static final String AUTOMATION_PARTNER_SETUP_FAILED_EVENT_KEY = "automation partner setup failed";
    public static final String AUTOMATION_PARTNER_SETUP_FINISHED_EVENT_KEY = "automation partner setup finished";
    public static final String AUTOMATION_PREFERENCES_DEVICE_CHANGED_EVENT_KEY = "automation preferences device changed";
    public static final String AUTOMATION_REMOVED_FROM_MENU_SELECTED_EVENT_KEY = "automation connection removed from menu selected";
    public static final String AUTOMATION_RETURN_BEHAVIOR_CHANGED_EVENT_KEY = "automation return behavior changed";
    public static final String AUTOMATION_SAVED_EVENT_KEY = "automationSaved";
    public static final String AUTOMATION_SETUP_COMPLETED_EVENT_KEY = "automation setup completed";
    public static final String AUTOMATION_SETUP_CONFIRM_EMAIL_BUTTON_CLICKED_EVENT_KEY = "automation setup confirm email button clicked";
    /**
     * Screen identity is spelled several ways across the list: "screen id" here, "onboarding
     * screen key" for onboarding, "screenName" at SCREEN_NAME_STRING_VALUE, and "screen" for app
     * start. Each is a different string, and a receiver reading one of them does not see values
     * written under the others.
     */
    public static final String AUTOMATION_SETUP_CURRENT_SCREEN_ID_STRING_VALUE = "screen id";
    public static final String AUTOMATION_SETUP_EXISTING_IFTTT_USER_BOOL_VALUE = "existing ifttt user";
    public static final String AUTOMATION_SETUP_EXITING_EVENT_KEY = "automation setup exiting";
    public static final String AUTOMATION_SETUP_EXIT_REASON_STRING_VALUE = "exit reason";
    public static final String AUTOMATION_SETUP_IFTTT_LEARN_MORE_HYPERLINK_CLICKED_EVENT_KEY = "automation setup ifttt learn more hyperlink clicked";
    public static final String AUTOMATION_SETUP_LOCATION_ACCESS_SELECTED_EVENT_KEY = "automation setup location access selected";
    public static final String AUTOMATION_SETUP_STARTED_EVENT_KEY = "automation setup started";
    public static final String AUTOMATION_SETUP_USER_EMAIL_CHANGED_BOOL_VALUE = "email changed";
    /**
     * "Automation" is capitalised, while AUTOMATION_TYPE_STRING_VALUE holds "automation type" and
     * SMART_CLEAN_SCHEDULE_TYPE_AUTOMATION_BASED holds "automation". String comparison is
     * case-sensitive, so "Automation".equals("automation") is false and these are not
     * interchangeable.
     */
    public static final String AUTOMATION_STRING_VALUE = "Automation";
    public static final String AUTOMATION_TYPE_CLICKED_EVENT_KEY = "automation type clicked";
    public static final String AUTOMATION_TYPE_STRING_VALUE = "automation type";
    public static final String BACKGROUND_STRING_VALUE = "background";
    /**
     * "bluetoothPermissionScreen" here pairs in style with WI_FI_PERMISSION_SCREEN
     * ("wifiPermissionScreen") at the end of the list. Both are camelCase screen names, unlike the
     * "permissions-2 ..." event texts, which use spaced words and a numbered prefix.
     */
    public static final String BLUETOOTH_PERMISSION_SCREEN = "bluetoothPermissionScreen";
    public static final String BUG_REPORT_ERROR_EVENT_KEY = "bug report send error";
    public static final String BUG_REPORT_RESPONSE_STATUS_CODE_INT_VALUE = "status code";
    public static final String BUG_REPORT_SIZE_INT_VALUE = "size value";
    public static final String BUG_REPORT_WIFI_LOGS_FETCH_EVENT_KEY = "fetch wifi logs";
    public static final String BUG_REPORT_WIFI_LOGS_FETCH_STATUS_BOOL_VALUE = "wifi logs fetched";
    public static final String CANCEL_EVENT_KEY = "cancel";
    /**
     * Fifteen identifiers from here through CHANGE_OWNERSHIP_STATUS_CHECK_TIME_OUT_EVENT_KEY begin
     * CHANGE_OWNERSHIP. Fourteen of their texts start with "provisioning-2-chown ". The exception
     * is CHANGE_OWNERSHIP_LIMIT_EXCEEDED_EXCEPTION_EVENT_KEY, whose text is only "assets limit
     * exceeded". Grouping by identifier and grouping by text therefore give different sets,
     * fifteen against fourteen.
     */
    public static final String CHANGE_OWNERSHIP_CHECK_ROBOT_IS_RESETTABLE_EVENT_KEY = "provisioning-2-chown robot is resettable check started";
    public static final String CHANGE_OWNERSHIP_CHECK_ROBOT_STATUS_EVENT_KEY = "provisioning-2-chown change ownership robot status requested";
    public static final String CHANGE_OWNERSHIP_FLOW_CANCELED_EVENT_KEY = "provisioning-2-chown change ownership flow canceled";
    public static final String CHANGE_OWNERSHIP_FLOW_FINISHED_EVENT_KEY = "provisioning-2-chown change ownership flow finished";
    public static final String CHANGE_OWNERSHIP_FLOW_STARTED_EVENT_KEY = "provisioning-2-chown change ownership flow started";
    public static final String CHANGE_OWNERSHIP_FOUND_NOT_RESETTABLE_ROBOT_EVENT_KEY = "provisioning-2-chown found not resettable robot";
    public static final String CHANGE_OWNERSHIP_FOUND_RESETTABLE_ROBOT_EVENT_KEY = "provisioning-2-chown found resettable robot";
    public static final String CHANGE_OWNERSHIP_LIMIT_EXCEEDED_EXCEPTION_EVENT_KEY = "assets limit exceeded";
    public static final String CHANGE_OWNERSHIP_LOGOUT_EVENT_KEY = "provisioning-2-chown change ownership logout pressed";
    public static final String CHANGE_OWNERSHIP_MANUAL_RESET_EVENT_KEY = "provisioning-2-chown fallback to manual robot reset";
    public static final String CHANGE_OWNERSHIP_PROVISIONING_ERROR_EVENT_KEY = "provisioning-2-chown error reported";
    public static final String CHANGE_OWNERSHIP_RESETTING_ROBOT_EVENT_KEY = "provisioning-2-chown reset robot over ble";
    public static final String CHANGE_OWNERSHIP_SCREEN_OPENED_EVENT_KEY = "provisioning-2-chown change ownership screen opened";
    public static final String CHANGE_OWNERSHIP_SECURITY_ACK_EVENT_KEY = "provisioning-2-chown waiting for security ack started";
    public static final String CHANGE_OWNERSHIP_STATUS_CHECK_TIME_OUT_EVENT_KEY = "provisioning-2-chown status check timeout";
    /**
     * "changewifiNetwork" keeps a lower-case w in "wifi" and an upper-case N, unlike CHANGE_WI_FI
     * in its identifier. Only this exact casing equals the constant.
     */
    public static final String CHANGE_WI_FI_NETWORK_EVENT_KEY = "changewifiNetwork";
    public static final String CHARGING_ERROR_CLEARED_EVENT_KEY = "charging error cleared on RSC";
    /**
     * The charging error id is "error_id" with an underscore, while
     * TROUBLESHOOTING_ERROR_ID_STRING_VALUE is "error id" with a space. They are different keys,
     * so an id written under one is not found by a reader of the other.
     */
    public static final String CHARGING_ERROR_ID_STRING_VALUE = "error_id";
    public static final String CHARGING_ERROR_PUSH_NOTIFICATION_CLICKED_EVENT_KEY = "charging error push notification clicked";
    public static final String CHARGING_ERROR_PUSH_NOTIFICATION_RECEIVED_EVENT_KEY = "charging error push notification received";
    public static final String CHARGING_ERROR_SHOW_ME_HOW_BUTTON_CLICKED_EVENT_KEY = "show me how button clicked";
    public static final String CHARGING_ERROR_VIEWED_EVENT_KEY = "charging error viewed on RSC";
    /**
     * The five profile values "custom", "deep", "light", "normal" and "smart" are single
     * lower-case words, and their property name is "routineProfile", not "cleaningProfile".
     * "custom" also equals ROUTINE_MODE_CUSTOM, so a profile value and a mode value can be the
     * same string.
     */
    public static final String CLEANING_HISTORY_EVENT_KEY = "cleaningHistory";
    public static final String CLEANING_JOBS_COUNT_KEY = "number of cleaning jobs";
    public static final String CLEANING_PREFERENCES_JSON_STRING_VALUE = "preferencesJson";
    public static final String CLEANING_PREFERENCES_SCREEN_NAME = "routineCleaningPreference";
    public static final String CLEANING_PREFERENCE_LIST_VALUE = "cleaningPreference";
    public static final String CLEANING_PROFILE_CUSTOM = "custom";
    public static final String CLEANING_PROFILE_DEEP = "deep";
    public static final String CLEANING_PROFILE_LIGHT = "light";
    public static final String CLEANING_PROFILE_NORMAL = "normal";
    public static final String CLEANING_PROFILE_SMART = "smart";
    public static final String CLEANING_PROFILE_STRING_VALUE = "routineProfile";
    /**
     * Every text in the clean zone block says "clean zone", singular, although three identifiers
     * say ZONES. The mission initiation values "directed room clean", "schedule created",
     * "schedule edited" and "teaming" go with the property "clean zone mission type". "teaming"
     * also equals TEAMING_BOOL_VALUE.
     */
    public static final String CLEAN_ZONES_ADD_CLICKED_EVENT_KEY = "clean zone add clicked";
    public static final String CLEAN_ZONES_DELETE_CLICKED_EVENT_KEY = "clean zone delete clicked";
    public static final String CLEAN_ZONES_NAME_CLICKED_EVENT_KEY = "clean zone name clicked";
    public static final String CLEAN_ZONE_CREATED_EVENT_KEY = "clean zone created";
    public static final String CLEAN_ZONE_CUSTOM_NAME_BOOL_VALUE = "has custom name";
    public static final String CLEAN_ZONE_EDITED_EVENT_KEY = "clean zone edited";
    public static final String CLEAN_ZONE_IN_MISSION_INITIATION_EVENT_KEY = "clean zone used for mission";
    public static final String CLEAN_ZONE_MISSION_DRC_VALUE = "directed room clean";
    public static final String CLEAN_ZONE_MISSION_INITIATION_TYPE_KEY = "clean zone mission type";
    public static final String CLEAN_ZONE_MISSION_SCHEDULE_CREATED_VALUE = "schedule created";
    public static final String CLEAN_ZONE_MISSION_SCHEDULE_EDITED_VALUE = "schedule edited";
    public static final String CLEAN_ZONE_MISSION_TEAMING_VALUE = "teaming";
    public static final String CLEAN_ZONE_NAME_MATCHES_SUGGESTION_BOOL_VALUE = "name matches suggestion";
    public static final String CLEAN_ZONE_NUMBER_IN_NAME_BOOL_VALUE = "has number in name";
    public static final String CLEAN_ZONE_RECOMMENDATION_ADD_CLICKED_EVENT_KEY = "clean zone recommendation add clicked";
    public static final String CLEAN_ZONE_RECOMMENDATION_FEEDBACK_EVENT_KEY = "clean zone recommendation rejection feedback";
    public static final String CLEAN_ZONE_RECOMMENDATION_FEEDBACK_STRING_VALUE = "rejection answer";
    public static final String CLEAN_ZONE_RECOMMENDATION_LOADING_COMPLETE_EVENT_KEY = "clean zone recommendation loading complete";
    public static final String CLEAN_ZONE_RECOMMENDATION_MODIFIED_EVENT_KEY = "clean zone recommendation modified";
    public static final String CLEAN_ZONE_RECOMMENDATION_MOVED_BOOL_VALUE = "recommendation moved";
    public static final String CLEAN_ZONE_RECOMMENDATION_NAME_CLICKED_EVENT_KEY = "clean zone recommendation name clicked";
    public static final String CLEAN_ZONE_RECOMMENDATION_REJECT_EVENT_KEY = "clean zone recommendation rejected";
    public static final String CLEAN_ZONE_RECOMMENDATION_RESIZED_BOOL_VALUE = "recommendation resized";
    public static final String CLEAN_ZONE_RELATED_OBJECT_TYPE_STRING_VALUE = "related object type";
    public static final String CLEAN_ZONE_TYPE_STRING_VALUE = "zone type";
    /**
     * Each of these two pairs holds one identical literal under a plain name and under an
     * _EVENT_KEY name. For example,
     * CLOUD_SERVICE_API_NOT_AVAILABLE.equals(CLOUD_SERVICE_API_NOT_AVAILABLE_EVENT_KEY) is true.
     * Either field can stand where the other is used with no change in behaviour, and the two
     * cannot both be case labels in one String switch.
     */
    public static final String CLOUD_SERVICE_API_NOT_AVAILABLE = "cloud service api gateway not available";
    public static final String CLOUD_SERVICE_API_NOT_AVAILABLE_EVENT_KEY = "cloud service api gateway not available";
    public static final String CLOUD_SERVICE_GIGYA_NOT_AVAILABLE = "cloud service gigya not available";
    public static final String CLOUD_SERVICE_GIGYA_NOT_AVAILABLE_EVENT_KEY = "cloud service gigya not available";
    /**
     * "connected" equals SMART_HOME_PARTNER_CONNECTED_BOOL_VALUE further down, so the two fields
     * are the same interned string despite their different prefixes.
     */
    public static final String CONNECTED_BOOL_VALUE = "connected";
    public static final String CONNECTED_SERVICES_SCREEN_NAME = "connectedServices";
    public static final String CONNECT_WI_FI_SCREEN = "connectWifi";
    public static final String CONTEXTUAL_MESSAGE_CLOSE_PRESSED_EVENT_KEY = "contextual message close pressed";
    public static final String CONTEXTUAL_MESSAGE_CTA_PRESSED_EVENT_KEY = "contextual message cta pressed";
    public static final String CONTEXTUAL_MESSAGE_VIEWED_EVENT_KEY = "contextual message viewed";
    public static final String CONTINUE_EVENT_KEY = "continue";
    /**
     * The continuous learning texts do not contain the words "continuous learning". They read "new
     * space banner closed", "new space tapped for focus" and "new space opened from mission
     * history", so a search for these events by text needs "new space".
     */
    public static final String CONTINUOUS_LEARNING_ADDED_SPACE_BANNER_CLOSED_EVENT_KEY = "new space banner closed";
    public static final String CONTINUOUS_LEARNING_ADDED_SPACE_FOCUS_EVENT_KEY = "new space tapped for focus";
    public static final String CONTINUOUS_LEARNING_ADDED_SPACE_HISTORY_EVENT_KEY = "new space opened from mission history";
    /**
     * The coordinator property names are plain phrases: "attempt" (shared with ATTEMPT_INT_VALUE),
     * "event number", "flow", "flow sku", "session id" and "step id". "flow" is a prefix of "flow
     * sku", so startsWith("flow") accepts both, while equals separates them.
     */
    public static final String COORDINATOR_ATTEMPT_KEY_INT_VALUE = "attempt";
    public static final String COORDINATOR_EVENT_NUMBER_KEY_INT_VALUE = "event number";
    /**
     * These four texts start with "provisioning-2-coordinator " and parallel the accessory
     * coordinator keys near the top, which insert "-accessory" before "-coordinator". The two sets
     * never share a string, so a new coordinator event has to be added to each set on its own.
     */
    public static final String COORDINATOR_FLOW_FINISHED_EVENT_KEY = "provisioning-2-coordinator finished";
    public static final String COORDINATOR_FLOW_KEY_INT_VALUE = "flow";
    public static final String COORDINATOR_FLOW_SKU_KEY_STING_VALUE = "flow sku";
    public static final String COORDINATOR_FLOW_STARTED_EVENT_KEY = "provisioning-2-coordinator started";
    public static final String COORDINATOR_FLOW_STEP_FINISHED_KEY = "provisioning-2-coordinator step finished";
    public static final String COORDINATOR_FLOW_STEP_STARTED_KEY = "provisioning-2-coordinator step started";
    public static final String COORDINATOR_SESSION_ID_KEY_STRING_VALUE = "session id";
    public static final String COORDINATOR_STEP_ID_KEY_STRING_VALUE = "step id";
    public static final String COUNTER_INT_VALUE = "counter";
    /**
     * The create-map texts are camelCase, and "createMapinProgress" has a lower-case i before
     * "Progress", as does MAPPING_IN_PROGRESS_EVENT_KEY ("mappinginProgress"). Those exact casings
     * are the values. A caller typing "createMapInProgress" would produce a string that equals
     * neither.
     */
    public static final String CREATE_ACCOUNT_EVENT_KEY = "createAccount";
    public static final String CREATE_MAP_INTRO_EVENT_KEY = "createMapIntro";
    public static final String CREATE_MAP_IN_PROGRESS_EVENT_KEY = "createMapinProgress";
    public static final String CREATE_MAP_PREP_EVENT_KEY = "createMapPrep";
    public static final String CREATE_MAP_SCREEN_NAME = "createMapScreen";
    public static final String CREATE_NEW_SMART_MAP_CLICKED_EVENT_KEY = "create a new smart map clicked";
    public static final String CURRENT_ASSET_BOOL_VALUE = "current asset";
    /**
     * "fetch last mission config timed out" here and LAST_MISSION_CONFIG_UPDATE_TIMEOUT_EVENT_KEY
     * ("update last mission config timed out") differ only in their first word. Both end in "last
     * mission config timed out", so an endsWith test on that phrase matches both.
     */
    public static final String C_C_R_FETCH_LAST_MISSION_CONFIG_TIMED_OUT_EVENT_KEY = "fetch last mission config timed out";
    /**
     * The apostrophe in "isn't" needs no escape inside a Java double-quoted literal. It is part of
     * the value, so a text with a straight apostrophe is the only one that compares equal.
     */
    public static final String DEBUG_GLOBAL_QUEUE_THREAD_IS_NOT_RESPONDING_EVENT_KEY = "debug global queue isn't responding";
    public static final String DEBUG_TIMER_CREATOR_RUN_LOOP_WILL_EXIT_EVENT_KEY = "debug timer creator run loop will exit";
    public static final String DELAY_TO_COMPLETE_INT_VALUE = "delayToComplete";
    public static final String DELAY_TO_UPLOAD_INT_VALUE = "delayToUpload";
    public static final String DELETE_AND_CREATE_NEW_MAP_EVENT_KEY = "deleteandNewMap";
    public static final String DESTINATION_STRING_VALUE = "destination";
    public static final String DETECTED_BOOL_VALUE = "detected";
    public static final String DEVICE_PLATFORM_STRING_VALUE = "devicePlatform";
    public static final String DEVICE_STRING_VALUE = "device";
    /**
     * The nine skip-reason texts are capitalised sentences, unlike most values here. Eight begin
     * with "While", "Returning Home" or "When", and the ninth is "Non-fatal Error". The capitals
     * are part of each value. DISABLED_SKIP_CLICKED_EVENT_KEY and
     * DISABLED_SKIP_DISPLAYED_EVENT_KEY sort among them by name but hold lower-case event texts,
     * not reasons.
     */
    public static final String DISABLED_SKIP_CHARGING = "While Charging on dock";
    public static final String DISABLED_SKIP_CLICKED_EVENT_KEY = "disabled skip button clicked";
    public static final String DISABLED_SKIP_DISPLAYED_EVENT_KEY = "disabled skip button displayed";
    public static final String DISABLED_SKIP_NON_FATAL_ERROR = "Non-fatal Error";
    public static final String DISABLED_SKIP_PAUSED = "While robot is paused";
    /**
     * The five "Returning Home" reasons differ only after that shared start, for example
     * "Returning Home to charge" against "Returning Home to Evac". startsWith("Returning Home") is
     * true for all five and false for the "While", "When" and "Non-fatal Error" reasons.
     */
    public static final String DISABLED_SKIP_RETURNING_HOME_TO_CHARGE = "Returning Home to charge";
    public static final String DISABLED_SKIP_RETURNING_HOME_TO_END_MISSION = "Returning Home due to end of mission";
    public static final String DISABLED_SKIP_RETURNING_HOME_TO_EVAC = "Returning Home to Evac";
    public static final String DISABLED_SKIP_RETURNING_HOME_TO_REFILL_TANK = "Returning Home refill tank";
    public static final String DISABLED_SKIP_RETURNING_HOME_USER_COMMAND = "Returning Home due to user sent robot home";
    public static final String DISABLED_SKIP_RE_LOCALIZING = "When localizing is occurring";
    public static final String DISCOVERY_FORCE_RESCAN_KEY_BOOLEAN_VALUE = "force rescan";
    public static final String DOES_I_O_S_VERSION_SUPPORT_MATTER_BOOL_VALUE = "doesIosVersionSupportMatter";
    public static final String DONT_ALLOW_HOME_DATA_EVENT_KEY = "dontAllowHomeData";
    public static final String DONT_SEE_ROBOT_EVENT_KEY = "dontseeRobot";
    public static final String DOWNLOAD_FIRMWARE_EVENT_KEY = "downloadFirmware";
    /**
     * The do-not-disturb property names use the short form "dnd" ("dnd action", "dnd id", "dnd
     * enabled"), while the event texts spell out "do not disturb". Searching these values for one
     * form does not find the other.
     */
    public static final String DO_NOT_DISTURB_ACTION_STRING_VALUE = "dnd action";
    public static final String DO_NOT_DISTURB_EDITOR_DELETE_BUTTON_CLICKED_EVENT_KEY = "do not disturb delete button clicked";
    public static final String DO_NOT_DISTURB_EDITOR_SAVE_BUTTON_CLICKED_EVENT_KEY = "do not disturb save button clicked";
    public static final String DO_NOT_DISTURB_EDITOR_VIEWED_EVENT_KEY = "do not disturb editor viewed";
    public static final String DO_NOT_DISTURB_ID_STRING_VALUE = "dnd id";
    public static final String DO_NOT_DISTURB_INFO_BUTTON_CLICKED_EVENT_KEY = "do not disturb info button clicked";
    public static final String DO_NOT_DISTURB_ITEM_ENABLE_STATE_BOOL_VALUE = "dnd enabled";
    public static final String DO_NOT_DISTURB_LIST_CREATE_D_N_D_TIME_CLICKED_EVENT_KEY = "create new do not disturb item clicked";
    public static final String DO_NOT_DISTURB_LIST_D_N_D_TIME_ENABLE_STATE_TOGGLED_EVENT_KEY = "do not disturb enable state toggled";
    public static final String DO_NOT_DISTURB_LIST_EDIT_D_N_D_ITEM_CLICKED_EVENT_KEY = " edit existing do not disturb item clicked";
    public static final String DO_NOT_DISTURB_LIST_VIEWED_EVENT_KEY = "do not disturb list viewed";
    public static final String DO_NOT_DISTURB_MULTI_ROBOT_CONFLICT_WARNING_VIEWED_EVENT_KEY = "do not disturb multi-robot conflict warning viewed";
    public static final String EDIT_AUTOMATION_CONNECTION_CLICKED_EVENT_KEY = "edit automation connection clicked";
    public static final String EDIT_MAP_EVENT_KEY = "editMap";
    public static final String EDIT_PREFERENCE_SCREEN = "editPreference";
    public static final String EDUCATION_CARD_PRESSED_EVENT_KEY = "education card pressed";
    public static final String EDUCATION_ITEM_ID_STRING_VALUE = "education item id";
    /**
     * The empty-bin values "Active" and "Disabled" are capitalised, and their property name is
     * "empty_bin" in snake_case. ENABLED_BOOL_VALUE right below is lower-case "enabled", so
     * "Active", "Disabled" and "enabled" are three unrelated strings. "enabled" also equals
     * NOTIFICATION_IN_APP_MESSAGE_FEATURE_ENABLED_BOOL.
     */
    public static final String EMPTY_BIN_STATUS_ACTIVE_STRING_VALUE = "Active";
    public static final String EMPTY_BIN_STATUS_DISABLED_STRING_VALUE = "Disabled";
    public static final String EMPTY_BIN_STATUS_STRING_PROPERTY = "empty_bin";
    public static final String ENABLED_BOOL_VALUE = "enabled";
    public static final String ENABLED_SKIP_CLICKED_EVENT_KEY = "enabled skip button clicked";
    public static final String ENABLED_SKIP_ROBOT_STATUS_CARD_CURRENT_STATUS = "rsc_current_status";
    /**
     * Two alert families differ only in word order: "enable do not disturb schedule conflict alert
     * ..." here, and "enable schedule do not disturb conflict alert ..." at lines named
     * ENABLE_SCHEDULE_DO_NOT_DISTURB. They are distinct strings. The SAVE family further down uses
     * the same two word orders, so check the order of the words, not just the words.
     */
    public static final String ENABLE_DO_NOT_DISTURB_SCHEDULE_CONFLICT_ALERT_CONTINUE_CLICKED_EVENT_KEY = "enable do not disturb schedule conflict alert continue clicked";
    public static final String ENABLE_DO_NOT_DISTURB_SCHEDULE_CONFLICT_ALERT_DISMISSED = "enable do not disturb schedule conflict alert dismissed";
    public static final String ENABLE_DO_NOT_DISTURB_SCHEDULE_CONFLICT_ALERT_VIEWED = "enable do not disturb schedule conflict alert viewed";
    /**
     * These three texts are equal to
     * SMART_HOME_ENABLE_SCHEDULE_DO_NOT_DISTURB_CONFLICT_ALERT_DISMISS_CLICKED_EVENT_KEY,
     * ..._MANAGE_BUTTON_CLICKED_EVENT_KEY and ..._VIEWED_EVENT_KEY further down. Each pair is one
     * interned string under two names, so a receiver cannot tell which field was used, and one
     * switch cannot list both members of a pair.
     */
    public static final String ENABLE_SCHEDULE_DO_NOT_DISTURB_CONFLICT_ALERT_DISMISSED_EVENT_KEY = "enable schedule do not disturb conflict alert dismissed";
    public static final String ENABLE_SCHEDULE_DO_NOT_DISTURB_CONFLICT_ALERT_MANAGE_BUTTON_CLICKED_EVENT_KEY = "enable schedule do not disturb conflict alert manage button clicked";
    public static final String ENABLE_SCHEDULE_DO_NOT_DISTURB_CONFLICT_ALERT_VIEWED_EVENT_KEY = "enable schedule do not disturb conflict alert viewed";
    public static final String ENTER_WI_FI_PASSWORD_EVENT_KEY = "enterWifiPassword";
    public static final String ENTER_WI_FI_PASSWORD_SCREEN = "enterWifiPassword";
    /**
     * "error code" and "error message" are shared with the two ACCOUNT_ERROR_* constants near the
     * top. "error" and "errorType" differ in both content and style: the first is one lower-case
     * word, and the second is camelCase.
     */
    public static final String ERROR_CODE_INT_VALUE = "error code";
    public static final String ERROR_MESSAGE_STRING_VALUE = "error message";
    public static final String ERROR_STRING_VALUE = "error";
    public static final String ERROR_TYPE_STRING_VALUE = "errorType";
    public static final String EVAC_DISABLED_FOR_LAPIS_EVENT_KEY = "Evac disabled for robot with Lapis bin";
    public static final String EVAC_ENABLED_EVENT_KEY = "Evac active for non-Lapis robots or for Lapis robots w/standard bin";
    public static final String EVENT_TYPE_STRING_VALUE = "eventType";
    public static final String EXIT_SCREEN_EVENT_KEY = "exitScreen";
    public static final String FAVORITE_ADDED_EVENT_KEY = "favorite added";
    public static final String FAVORITE_CREATE_PRESSED_EVENT_KEY = "favorite create pressed";
    public static final String FAVORITE_DEFAULT_BOOL_VALUE = "favorite default";
    public static final String FAVORITE_ID_STRING_VALUE = "favorite id";
    public static final String FAVORITE_MISSION_STARTED_EVENT_KEY = "favorite mission started";
    public static final String FIREBASE_CONFIG_TRACKER_PROPERTY = "firebase config tracker";
    /**
     * "forced_ota_priority_2" is snake_case, while the OTA screen names "otaFailedError",
     * "otaPriority1_2" and "otaPriority3" further down are camelCase with digits and underscores
     * kept as written. Match each exactly, because none of these spellings is derived from
     * another.
     */
    public static final String FORCED_OTA_PRIORITY2_FAILED_EVENT_KEY = "forced_ota_priority_2";
    public static final String FOR_ANALYTICS_BOOL_VALUE = "forAnalytics";
    /**
     * Several screen-name identifiers share no words with their values.
     * GETTING_STARTED_SCREEN_NAME holds "robotFirstClean", LOGIN_SCREEN_NAME
     * "authenticationScreen", ROUTINE_BUILDER_SCREEN_NAME "routineDetail" and
     * SPACE_DETAILS_SCREEN_NAME "homeDetail". When you see a screen string, find its constant by
     * searching for the value.
     */
    public static final String GETTING_STARTED_SCREEN_NAME = "robotFirstClean";
    /**
     * The request-name block holds plain lower-case phrases. Eight of them begin with "update
     * account ", from "update account market optin" to "update account password". "login" here
     * equals APP_START_SCREEN_LOGIN, so that text serves both as a request name and as a start
     * screen.
     */
    public static final String GIGYA_REQUEST_FORGOT_PASSWORD = "forgot password";
    public static final String GIGYA_REQUEST_GET_ACCOUNT_INFO = "get account info";
    public static final String GIGYA_REQUEST_GET_ACCOUNT_SCHEMA = "get account schema";
    public static final String GIGYA_REQUEST_GET_LEGAL_TERMS_CONSENT = "get legal terms consent";
    public static final String GIGYA_REQUEST_LOGIN = "login";
    public static final String GIGYA_REQUEST_LOGOUT = "logout";
    public static final String GIGYA_REQUEST_MARKET_OPT_IN = "update account market optin";
    public static final String GIGYA_REQUEST_REGISTER_ACCOUNT = "register account";
    public static final String GIGYA_REQUEST_UPDATE_ACCOUNT_COUNTRY = "update account country";
    public static final String GIGYA_REQUEST_UPDATE_ACCOUNT_FEATURE_TYPE = "update account feature type";
    public static final String GIGYA_REQUEST_UPDATE_ACCOUNT_FLAG = "update account flag";
    public static final String GIGYA_REQUEST_UPDATE_ACCOUNT_INFO = "update account info";
    public static final String GIGYA_REQUEST_UPDATE_ACCOUNT_LOCALE = "update account locale";
    public static final String GIGYA_REQUEST_UPDATE_LEGAL_TERMS_CONSENT = "update account legal terms consent";
    public static final String GIGYA_REQUEST_UPDATE_PASSWORD = "update account password";
    public static final String GIGYA_REQUEST_VERIFY_NEW_EMAIL = "verify new email";
    public static final String GOOGLE_ACCOUNT_LINKING_FAILED_EVENT_KEY = "google account linking failed";
    public static final String GOOGLE_ACCOUNT_LINKING_SUCCEEDED_EVENT_KEY = "google account linking succeeded";
    public static final String GO_TO_PHONE_SETTING_EVENT_KEY = "phoneSetting";
    public static final String GUIDED_MAP_GET_ACQUAINTED_CLOSE_PRESSED_EVENT_KEY = "guided map get acquainted close pressed";
    public static final String GUIDED_MAP_GET_ACQUAINTED_START_MAPPING_PRESSED_EVENT_KEY = "guided map get acquainted start mapping pressed";
    public static final String GUIDED_MAP_INTRO_SHOWN_EVENT_KEY = "guided map intro shown";
    public static final String GUIDED_MAP_NO_MAPS_AVAILABLE_EVENT_KEY = "guided map no maps available";
    public static final String HAS_TIMELINE_BOOL_VALUE = "hasTimeline";
    public static final String HELP_SCREEN_DOCUMENT_CLICKED_EVENT_KEY = "help screen document clicked";
    public static final String HELP_SCREEN_DOCUMENT_CLICKED_TYPE_STRING_VALUE = "help screen document type";
    public static final String HOME_NAVIGATION_MODE_STRING_VALUE = "home navigation";
    /**
     * Asset ids appear under three different keys: "assetId", "asset id" for the product selector
     * list, and "mp_asset_id" here. Values stored under one key are not read through another, so
     * pick the constant the receiving side uses.
     */
    public static final String HOME_SCREEN_ASSET_ID_PROPERTY_KEY = "mp_asset_id";
    public static final String HOME_SCREEN_HAMBURGER_MENU_PRESSED_EVENT_KEY = "hamburger menu pressed";
    public static final String HOME_SCREEN_HELP_CLICKED_EVENT_KEY = "homescreen help clicked";
    /**
     * Two of these home-screen property names carry capitals, "is Pressed" and "Menu name", while
     * "is badged" and "tab name" beside them are lower-case.
     * HOME_SCREEN_MAIN_MENU_SELECTED_EVENT_KEY holds "settings menu pressed", a text that does not
     * contain "main".
     */
    public static final String HOME_SCREEN_MAIN_MENU_IS_SELECTED_PROPERTY_KEY = "is Pressed";
    public static final String HOME_SCREEN_MAIN_MENU_SELECTED_EVENT_KEY = "settings menu pressed";
    public static final String HOME_SCREEN_MAIN_MENU_SELECTED_NAME_PROPERTY_KEY = "Menu name";
    public static final String HOME_SCREEN_OWNERS_GUIDE_CLICKED_EVENT_KEY = "homescreen owners guide clicked";
    public static final String HOME_SCREEN_ROBOT_BETA_BADGED_BOOL_VALUE = "robot beta badged";
    public static final String HOME_SCREEN_ROBOT_BETA_CLICKED_EVENT_KEY = "homescreen robot beta clicked";
    public static final String HOME_SCREEN_ROBOT_HEALTH_BADGED_BOOL_VALUE = "robot health badged";
    public static final String HOME_SCREEN_ROBOT_HEALTH_CLICKED_EVENT_KEY = "homescreen robot health clicked";
    public static final String HOME_SCREEN_ROBOT_SELECT_PRESSED_EVENT_KEY = "robot select pressed";
    public static final String HOME_SCREEN_SCREEN_NAME = "homeScreen";
    public static final String HOME_SCREEN_SCROLLED_EVENT_KEY = "homescreen scrolled";
    public static final String HOME_SCREEN_SCROLL_DIRECTION_PROPERTY_KEY = "homescreen scrolled direction";
    public static final String HOME_SCREEN_SELECTED_TAB_IS_BADGE_PROPERTY_KEY = "is badged";
    public static final String HOME_SCREEN_SELECTED_TAB_NAME_PROPERTY_KEY = "tab name";
    public static final String HOME_SCREEN_SETTINGS_BADGED_BOOL_VALUE = "settings badged";
    public static final String HOME_SCREEN_SETTINGS_CLICKED_EVENT_KEY = "homescreen settings clicked";
    public static final String HOME_SCREEN_SHELF_VIEW_LIST_CLICKED_EVENT_KEY = "homescreen shelf viewList clicked";
    /**
     * The shelf values "favorite", "history", "notification" and "schedule" go with the property
     * "shelf". "favorite" equals the start-mission source value of the same text, and
     * "notification" equals APP_START_SCREEN_NOTIFICATION_STRING_VALUE, so these words are not
     * unique to the shelf.
     */
    public static final String HOME_SCREEN_SHELF_VIEW_LIST_FAVORITE_STRING_VALUE = "favorite";
    public static final String HOME_SCREEN_SHELF_VIEW_LIST_HISTORY_STRING_VALUE = "history";
    public static final String HOME_SCREEN_SHELF_VIEW_LIST_NOTIFICATION_STRING_VALUE = "notification";
    public static final String HOME_SCREEN_SHELF_VIEW_LIST_PROPERTY_KEY = "shelf";
    public static final String HOME_SCREEN_SHELF_VIEW_LIST_SCHEDULE_STRING_VALUE = "schedule";
    public static final String HOME_SCREEN_TAB_BAR_SELECTED_EVENT_KEY = "bottom tab selected";
    public static final String HOME_SETTINGS_MENU_ITEM_CLICKED_EVENT_KEY = "home settings menu item clicked";
    /**
     * The home view set has seven texts and the timeline view set further down has six. Both cover
     * end now, pause, resume, return home, skip and "with active mission displayed", and each text
     * starts with its own view name. Only the home view has the extra "timeline arrow button
     * clicked" entry.
     */
    public static final String HOME_VIEW_END_NOW_CLICKED_EVENT_KEY = "home view end now button clicked";
    public static final String HOME_VIEW_ENTRY_POINT_CLICKED_EVENT_KEY = "home view timeline arrow button clicked";
    public static final String HOME_VIEW_PAUSE_CLICKED_EVENT_KEY = "home view pause button clicked";
    public static final String HOME_VIEW_RESUME_CLICKED_EVENT_KEY = "home view resume button clicked";
    public static final String HOME_VIEW_RETURN_HOME_CLICKED_EVENT_KEY = "home view return home button clicked";
    public static final String HOME_VIEW_SKIP_CLICKED_EVENT_KEY = "home view skip button clicked";
    public static final String HOME_VIEW_WITH_ACTIVE_MISSION_DISPLAYED_EVENT_KEY = "home view with active mission displayed";
    public static final String IROBOT_STORE_ACCESS_PRESSED_EVENT_KEY = "irobot store access pressed";
    public static final String IROBOT_STORE_ACCESS_PRESSED_MODE_PROPERTY_KEY = "irobot store mode";
    public static final String IS_DEVICE_SUPPORTED_BOOL_VALUE = "isDeviceSupported";
    public static final String I_O_S_UPDATE_EVENT_KEY = "iOSUpdate";
    public static final String I_O_S_VERSION_STRING_VALUE = "iOSVersion";
    /**
     * Keep-out zones have four texts: add clicked, created, delete clicked and edited. This
     * matches the clean zone add, delete, created and edited texts word for word apart from the
     * zone kind. The no-mop zone block further down has only add and delete clicked.
     */
    public static final String KEEP_OUT_ZONE_ADD_CLICKED_EVENT_KEY = "keep out zone add clicked";
    public static final String KEEP_OUT_ZONE_CREATED_EVENT_KEY = "keep out zone created";
    public static final String KEEP_OUT_ZONE_DELETE_CLICKED_EVENT_KEY = "keep out zone delete clicked";
    public static final String KEEP_OUT_ZONE_EDITED_EVENT_KEY = "keep out zone edited";
    /**
     * The start-mission pop-up group uses snake_case values such as "dont_show", "switch_bin" and
     * "carpets_warning". The option, popup and source values are told apart only by the middle
     * word of each identifier. Their property names are "option", "popup" and "source", and
     * "source" also equals SMART_HOME_SOURCE_STRING_VALUE.
     */
    public static final String LAPIS_START_MISSION_OPTION_CLEAN_STRING_VALUE = "clean";
    public static final String LAPIS_START_MISSION_OPTION_DONT_SHOW_STRING_VALUE = "dont_show";
    public static final String LAPIS_START_MISSION_OPTION_PROPERTY = "option";
    public static final String LAPIS_START_MISSION_OPTION_SWITCH_BIN_STRING_VALUE = "switch_bin";
    public static final String LAPIS_START_MISSION_POPUP_CARPETS_WARNING_STRING_VALUE = "carpets_warning";
    public static final String LAPIS_START_MISSION_POPUP_MAP_LEARNT_STRING_VALUE = "map_learnt";
    public static final String LAPIS_START_MISSION_POPUP_NEW_MAP_STRING_VALUE = "new_map";
    public static final String LAPIS_START_MISSION_POPUP_N_M_Z_WARNING_STRING_VALUE = "nmz_warning";
    public static final String LAPIS_START_MISSION_POP_UP_EVENT_KEY = "lapis_start_mission_pop_up";
    public static final String LAPIS_START_MISSION_POP_UP_PROPERTY = "popup";
    public static final String LAPIS_START_MISSION_SOURCE_FAVORITE_STRING_VALUE = "favorite";
    public static final String LAPIS_START_MISSION_SOURCE_NEW_JOB_STRING_VALUE = "newjob";
    public static final String LAPIS_START_MISSION_SOURCE_PROPERTY = "source";
    public static final String LAST_MISSION_CONFIG_UPDATE_TIMEOUT_EVENT_KEY = "update last mission config timed out";
    public static final String LEARN_ABOUT_CLEANING_EVENT_KEY = "learnAboutCleaning";
    public static final String LEAVE_STORE_OVERVIEW_EVENT_KEY = "leaveStoreOverview";
    public static final String LEAVE_SUPPORT_OVERVIEW_EVENT_KEY = "leaveSupportOverview";
    /**
     * The five live map outcomes are "live map ready", "live map no data", "live map timeout",
     * "live map data only received" and "live map robot position only received". Each starts with
     * "live map ", so that prefix selects exactly this block.
     */
    public static final String LIVE_MAP_DATA_ONLY_RECEIVED_EVENT_KEY = "live map data only received";
    public static final String LIVE_MAP_NO_DATA_EVENT_KEY = "live map no data";
    public static final String LIVE_MAP_READY_EVENT_KEY = "live map ready";
    public static final String LIVE_MAP_ROBOT_POSITION_ONLY_RECEIVED_EVENT_KEY = "live map robot position only received";
    public static final String LIVE_MAP_TIMEOUT_EVENT_KEY = "live map timeout";
    public static final String LOAD_COMPLETE_BOOL_VALUE = "loadComplete";
    public static final String LOCAL_CONNECTED_BOOL_VALUE = "local connected";
    /**
     * Every local OTA event text starts with the camelCase word "localOtaUpdate" followed by a
     * space. The screen name "localOTA" does not, and it capitalises OTA differently. Seven texts
     * end in "received" (completed, connecting, downloading, error, manual connecting, rebooting,
     * uploading), two end in "pressed", and the others end in "started" or "cancelled".
     */
    public static final String LOCAL_OTA_UPDATE_CANCELLED_EVENT_KEY = "localOtaUpdate cancelled";
    public static final String LOCAL_OTA_UPDATE_COMPLETED_EVENT_KEY = "localOtaUpdate completed received";
    public static final String LOCAL_OTA_UPDATE_CONNECTING_EVENT_KEY = "localOtaUpdate connecting received";
    public static final String LOCAL_OTA_UPDATE_DOWNLOADING_EVENT_KEY = "localOtaUpdate downloading received";
    public static final String LOCAL_OTA_UPDATE_DOWNLOAD_PRESSED_EVENT_KEY = "localOtaUpdate download pressed";
    public static final String LOCAL_OTA_UPDATE_ERROR_EVENT_KEY = "localOtaUpdate error received";
    public static final String LOCAL_OTA_UPDATE_MANUAL_CONNECTING_EVENT_KEY = "localOtaUpdate manual connecting received";
    public static final String LOCAL_OTA_UPDATE_REBOOTING_EVENT_KEY = "localOtaUpdate rebooting received";
    public static final String LOCAL_OTA_UPDATE_SCREEN = "localOTA";
    public static final String LOCAL_OTA_UPDATE_STARTED_EVENT_KEY = "localOtaUpdate started";
    public static final String LOCAL_OTA_UPDATE_TRY_AGAIN_PRESSED_EVENT_KEY = "localOtaUpdate try again pressed";
    public static final String LOCAL_OTA_UPDATE_UPLOADING_EVENT_KEY = "localOtaUpdate uploading received";
    public static final String LOCATION_ACCESS_LEVEL_STRING_VALUE = "location access level";
    public static final String LOCATION_RADIUS_INT_VALUE = "radius";
    public static final String LOCATION_SERVICES_LOCATION_EVENT_REPORTED_EVENT_KEY = "location services location event reported";
    public static final String LOCATION_SERVICES_LOCATION_EVENT_UPLOAD_ATTEMPTED_EVENT_KEY = "location services location event upload attempted";
    public static final String LOCATION_SERVICES_LOCATION_EVENT_UPLOAD_FAILED_EVENT_KEY = "location services location event upload failed";
    public static final String LOCATION_SERVICES_LOCATION_EVENT_UPLOAD_SUCCESSFUL_EVENT_KEY = "location services location event upload successful";
    public static final String LOGIN_LOAD_FAILURE = "login plugin load failed";
    public static final String LOGIN_SCREEN_NAME = "authenticationScreen";
    /**
     * The map copy property names "pmap_id", "robot_id" and "timestamp" use snake_case. "pmap_id"
     * equals P_MAP_ID_STRING_VALUE further down, while P2_MAP_ID_STRING_VALUE is "pmapId" and
     * SMART_CLEAN_P_MAP_ID_STRING_VALUE is "pmap id". These are three distinct spellings for keys
     * with similar names.
     */
    public static final String MANUAL_MAP_COPY_FLOW_STARTED_EVENT_KEY = "manual map copy flow started";
    public static final String MAPPING_IN_PROGRESS_EVENT_KEY = "mappinginProgress";
    public static final String MAPPING_STARTED_EVENT_KEY = "mappingStarted";
    public static final String MAPS3D_BOOL_VALUE = "maps3d";
    public static final String MAPS_BUTTON_BADGING_BOOL_VALUE = "map button badged";
    public static final String MAPS_BUTTON_EVENT_KEY = "map button pressed";
    public static final String MAP_COPY_COMPLETED_EVENT_KEY = "map copy completed";
    public static final String MAP_COPY_FAILED_EVENT_KEY = "map copy error";
    public static final String MAP_COPY_FLOW_COMPLETED_EVENT_KEY = "map copy flow completed";
    public static final String MAP_COPY_FLOW_INCOMPLETED_EVENT_KEY = "map copy flow incompleted";
    public static final String MAP_COPY_FLOW_RESTARTED_EVENT_KEY = "map copy flow restarted";
    public static final String MAP_COPY_PMAP_ID_STRING_VALUE = "pmap_id";
    public static final String MAP_COPY_ROBOT_ID_STRING_VALUE = "robot_id";
    public static final String MAP_COPY_SOURCE_SELECTION_CLOSED_EVENT_KEY = "map copy source selection closed";
    public static final String MAP_COPY_STARTED_EVENT_KEY = "map copy started";
    public static final String MAP_COPY_TIMESTAMP_STRING_VALUE = "timestamp";
    public static final String MAP_CREATION_OPTIONS_SHOWN_EVENT_KEY = "map creation options shown";
    /**
     * The map customization texts mostly begin with "smart map ", although the identifiers say
     * MAP_CUSTOMIZATION. The setup button values "delete and start over", "edit map", "map looks
     * wrong", "missing rooms" and "use map" go with the property "pressed button". "map looks
     * wrong" also begins the text of the separate looks-wrong event key.
     */
    public static final String MAP_CUSTOMIZATION_ADDING_DIVIDER_EVENT_KEY = "smart map adding temporary divider";
    public static final String MAP_CUSTOMIZATION_COMPLETE_TRY_NOW_EVENT_KEY = "smart map customization complete try it now clicked";
    public static final String MAP_CUSTOMIZATION_CREATED_DIVIDER_EVENT_KEY = "smart map saving new divider";
    public static final String MAP_CUSTOMIZATION_DELETED_DIVIDER_EVENT_KEY = "smart map deleted divider";
    public static final String MAP_CUSTOMIZATION_DELETE_MAP_EVENT_KEY = "smart map deleted";
    public static final String MAP_CUSTOMIZATION_EDITED_DIVIDER_EVENT_KEY = "smart map edited divider";
    public static final String MAP_CUSTOMIZATION_LABELED_ROOM_EVENT_KEY = "smart map labeled room";
    public static final String MAP_CUSTOMIZATION_MAP_READY_SCREEN_STRING_VALUE = "map ready screen";
    public static final String MAP_CUSTOMIZATION_NAME_MAP_EVENT_KEY = "smart map named smart map";
    public static final String MAP_CUSTOMIZATION_ORIENTATION_CHANGED_EVENT_KEY = "smart map orientation changed";
    public static final String MAP_CUSTOMIZATION_RENAMING_MAP_BOOL_VALUE = "renaming map";
    public static final String MAP_CUSTOMIZATION_ROOM_LABEL_MATCHES_SUGGESTION_BOOL_VALUE = "room label matches suggestion";
    public static final String MAP_CUSTOMIZATION_ROOM_LABEL_SELECTED_REGION_NAME_CONFIDENCE_DOUBLE_VALUE = "room label has suggested confidence";
    public static final String MAP_CUSTOMIZATION_ROOM_LABEL_SELECTED_REGION_TYPE_STRING_VALUE = "room label has suggested type";
    public static final String MAP_CUSTOMIZATION_ROOM_LABEL_STRING_VALUE = "room label";
    public static final String MAP_CUSTOMIZATION_ROOM_LABEL_SUGGESTIONS_STRING_VALUE = "room label suggestions";
    public static final String MAP_CUSTOMIZATION_SAVED_AUTO_ROOM_LABELS_EVENT_KEY = "smart map saved suggestions as room labels";
    public static final String MAP_CUSTOMIZATION_SAVED_ROOM_LABELS_EVENT_KEY = "smart map saved room labels";
    public static final String MAP_CUSTOMIZATION_SCREEN_VIEWED_STRING_VALUE = "viewed map screen";
    public static final String MAP_CUSTOMIZATION_SETUP_BUTTON_PRESSED_EVENT_KEY = "map setup button pressed";
    public static final String MAP_CUSTOMIZATION_SETUP_BUTTON_PRESSED_STRING_VALUE = "pressed button";
    public static final String MAP_CUSTOMIZATION_SETUP_DELETE_AND_START_OVER_BUTTON_STRING_VALUE = "delete and start over";
    public static final String MAP_CUSTOMIZATION_SETUP_EDIT_MAP_BUTTON_STRING_VALUE = "edit map";
    public static final String MAP_CUSTOMIZATION_SETUP_MAP_LOOKS_WRONG_BUTTON_PRESSED_EVENT_KEY = "map looks wrong button pressed";
    public static final String MAP_CUSTOMIZATION_SETUP_MAP_LOOKS_WRONG_BUTTON_STRING_VALUE = "map looks wrong";
    public static final String MAP_CUSTOMIZATION_SETUP_MISSING_ROOMS_BUTTON_STRING_VALUE = "missing rooms";
    public static final String MAP_CUSTOMIZATION_SETUP_SCREEN_VIEWED_EVENT_KEY = "map setup screen viewed";
    public static final String MAP_CUSTOMIZATION_SETUP_USE_MAP_BUTTON_STRING_VALUE = "use map";
    public static final String MAP_CUSTOMIZATION_START_MAPPING_RUN_EVENT_KEY = "smart map start mapping run";
    /**
     * The layer and legend texts pair a collapsed and an expanded event with a current-map-type
     * property. Layer toggles add a selected event, its on/off property "selected layer toggled
     * on", and the localized name property. "map layers first time loaded" is held by a field
     * whose name says UNREPORTED_SETTINGS_LOADED.
     */
    public static final String MAP_LAYERS_CURRENT_CLEAN_MAP_TOGGLES_STRING_VALUE = "current clean map layer toggles";
    public static final String MAP_LAYERS_CURRENT_SMART_MAP_TOGGLES_STRING_VALUE = "current smart map layer toggles";
    public static final String MAP_LAYERS_TOGGLE_SELECTED_BOOL_VALUE = "selected layer toggled on";
    public static final String MAP_LAYERS_TOGGLE_SELECTED_EVENT_KEY = "map layer toggle selected";
    public static final String MAP_LAYERS_TOGGLE_SELECTED_NAME_STRING_VALUE = "toggled layer localized name";
    public static final String MAP_LAYERS_UNREPORTED_SETTINGS_LOADED_EVENT_KEY = "map layers first time loaded";
    public static final String MAP_LAYERS_VIEW_COLLAPSED_EVENT_KEY = "map layer toggles view collapsed";
    public static final String MAP_LAYERS_VIEW_CURRENT_MAP_TYPE_STRING_VALUE = "map layer toggle current map type";
    public static final String MAP_LAYERS_VIEW_EXPANDED_EVENT_KEY = "map layer toggles view expanded";
    public static final String MAP_LEGEND_SELECTED_EVENT_KEY = "map legend layer selected";
    public static final String MAP_LEGEND_VIEW_COLLAPSED_EVENT_KEY = "map legend view collapsed";
    public static final String MAP_LEGEND_VIEW_CURRENT_MAP_TYPE_STRING_VALUE = "map legend current map type";
    public static final String MAP_LEGEND_VIEW_EXPANDED_EVENT_KEY = "map legend view expanded";
    public static final String MAP_LIST_MAP_SELECTED_BADGING_BOOL_VALUE = "map was badged";
    public static final String MAP_LIST_MAP_SELECTED_EVENT_KEY = "map list opened map";
    public static final String MAP_ROUTINE_EVENT_KEY = "mapRoutine";
    /**
     * The saved-version texts overlap. "map saved but active version mismatch"
     * (MAP_SAVED_VERSION_MISMATCH_EVENT_KEY) is a prefix of the refetch text and of the
     * "repeatedly to limit" text. A startsWith test on it therefore matches three keys, while
     * equals matches one. The refetch text also contains " - " with spaces.
     */
    public static final String MAP_SAVED_VERSION_ACTIVE_MATCHES_OLD_BOOL_VALUE = "pre-save and reported versions match";
    public static final String MAP_SAVED_VERSION_FIXED_AFTER_REFETCH_EVENT_KEY = "map saved but active version mismatch - repeated fetch would recover";
    public static final String MAP_SAVED_VERSION_MISMATCH_EVENT_KEY = "map saved but active version mismatch";
    public static final String MAP_SAVED_VERSION_MISMATCH_LIMIT_EVENT_KEY = "map saved but active version mismatch repeatedly to limit";
    public static final String MAP_SAVED_VERSION_REPEAT_COUNT_INT_VALUE = "fetch attempts";
    public static final String MAP_SAVED_VERSION_WAS_CACHED_FETCH_BOOL_VALUE = "active details response was cached";
    public static final String MATTER_ACCESSORY_CONNECTION_SCREEN_NAME = "matterAccessoryConnection";
    public static final String MATTER_HOME_DATA_SHARE_SCREEN_NAME = "matterHomeDataShare";
    public static final String MATTER_SUPPORT_BOOL_VALUE = "matterSupport";
    public static final String MATTER_VENDOR_STRING_VALUE = "matterVendor";
    /**
     * The five message center texts end in "not found" and differ only in the resource word:
     * files, images, links, strings and videos. Adding a new resource kind means a new constant
     * with the same shape.
     */
    public static final String MESSAGE_CENTER_FILES_NOT_FOUND_EVENT_KEY = "message center files not found";
    public static final String MESSAGE_CENTER_IMAGES_NOT_FOUND_EVENT_KEY = "message center images not found";
    public static final String MESSAGE_CENTER_LINKS_NOT_FOUND_EVENT_KEY = "message center links not found";
    public static final String MESSAGE_CENTER_STRINGS_NOT_FOUND_EVENT_KEY = "message center strings not found";
    public static final String MESSAGE_CENTER_VIDEOS_NOT_FOUND_EVENT_KEY = "message center videos not found";
    public static final String MESS_MAKERS_SURVEY_FEEDBACK_SKIPPED_EVENT_KEY = "mess makers survey feedback skipped";
    public static final String MESS_MAKERS_SURVEY_FEEDBACK_SUBMITTED_EVENT_KEY = "mess makers survey feedback submitted";
    public static final String MESS_MAKERS_SURVEY_KIDS_SELECTED_BOOL_VALUE = "kids selected";
    public static final String MESS_MAKERS_SURVEY_ONBOARDING_FLOW_BOOL_VALUE = "onboarding flow";
    public static final String MESS_MAKERS_SURVEY_PETS_SELECTED_BOOL_VALUE = "pets selected";
    public static final String MESS_MAKERS_SURVEY_VIEWED_EVENT_KEY = "mess makers survey viewed";
    /**
     * The mid-mission property names use snake_case ("is_bin_full", "charging_time_left",
     * "current_room") and the event texts use camelCase ("midMissionview" with a lower-case v).
     * MISSION_TYPE_STRING_VALUE is the camelCase "missionType", so mission properties do not
     * follow one style.
     */
    public static final String MID_JOB_SCREEN_NAME = "midJobScreen";
    public static final String MID_MISSION_CHARGING_TIME_LEFT_INT_VALUE = "charging_time_left";
    public static final String MID_MISSION_IS_BIN_FULL_BOOL_VALUE = "is_bin_full";
    public static final String MID_MISSION_IS_CHARGING_BOOL_VALUE = "is_charging";
    public static final String MID_MISSION_IS_EMPTYING_BIN_BOOL_VALUE = "is_emptying_bin";
    public static final String MID_MISSION_IS_LOW_BATTERY_BOOL_VALUE = "is_low_battery";
    public static final String MID_MISSION_IS_PAUSED_BOOL_VALUE = "is_paused";
    public static final String MID_MISSION_IS_RETURN_HOME_BOOL_VALUE = "is_return_home";
    public static final String MID_MISSION_IS_SKIPPING_BOOL_VALUE = "is_skipping";
    public static final String MID_MISSION_TIMELINE_CLOSE_EVENT_KEY = "midMissionTimelineClose";
    public static final String MID_MISSION_TIMELINE_VIEW_EVENT_KEY = "midMissionTimelineView";
    public static final String MID_MISSION_VIEW_EVENT_KEY = "midMissionview";
    public static final String MISSION_COMPLETION_BOOL_VALUE = "mission_completion";
    public static final String MISSION_CURRENT_ROOM_STRING_VALUE = "current_room";
    public static final String MISSION_HISTORY_CARD_VIEW_EVENT_KEY = "mission history card clicked";
    public static final String MISSION_HISTORY_DETAILS_SCREEN_NAME = "missionHistoryDetailed";
    public static final String MISSION_HISTORY_ITEM_CLICKED_EVENT_KEY = "mission history item clicked";
    /**
     * "mission id" equals OBSTACLE_REVIEW_MISSION_ID_STRING_VALUE further down, although one
     * identifier ends in INT_KEY and the other in STRING_VALUE. It is one interned string under
     * both names.
     */
    public static final String MISSION_ID_STATE_INT_KEY = "mission id";
    public static final String MISSION_INITIATION_CLICKED_EVENT_KEY = "new job button clicked";
    public static final String MISSION_INITIATION_DOCK_ONBOARDING_SHOWN_EVENT_KEY = "mission initiation dock onboarding shown";
    public static final String MISSION_INITIATION_MISSION_TYPE_SELECTED_EVENT_KEY = "mission initiation mission type selected";
    public static final String MISSION_INITIATION_MISSION_TYPE_STRING_VALUE = "mission type";
    public static final String MISSION_INITIATION_MOP_AFTER_PRESSED_EVENT_KEY = "mission initiation mopafter pressed";
    public static final String MISSION_INITIATION_SCHEDULE_PRESSED_EVENT_KEY = "mission initiation schedule pressed";
    public static final String MISSION_INITIATION_START_NOW_PRESSED_EVENT_KEY = "mission initiation startnow pressed";
    public static final String MISSION_PAUSED_BOOL_VALUE = "paused";
    public static final String MISSION_SURVEY_ACTION_BUTTON_PRESSED_EVENT_KEY = "mission survey action button pressed";
    public static final String MISSION_SURVEY_COMPLETE_CLOSED_EVENT_KEY = "mission survey complete closed";
    public static final String MISSION_SURVEY_COMPLETE_DISPLAYED_EVENT_KEY = "mission survey complete displayed";
    public static final String MISSION_SURVEY_DETAILS_CONTENT_ID_INT_VALUE = "mission survey details content id";
    public static final String MISSION_SURVEY_EVENT_ID_STRING_VALUE = "mission survey event id";
    public static final String MISSION_SURVEY_OPTIONS_SELECTED_EVENT_KEY = "mission survey options selected";
    public static final String MISSION_SURVEY_OPTIONS_SELECTOR_DISPLAYED_EVENT_KEY = "mission survey options selector displayed";
    public static final String MISSION_SURVEY_SATISFACTION_SELECTED_EVENT_KEY = "mission survey satisfaction selected";
    public static final String MISSION_SURVEY_SATISFACTION_SELECTOR_CLOSED_EVENT_KEY = "mission survey satisfaction selector closed";
    public static final String MISSION_SURVEY_SATISFACTION_SELECTOR_DISPLAYED_EVENT_KEY = "mission survey satisfaction selector displayed";
    public static final String MISSION_SURVEY_SELECTED_OPTIONS_STRING_VALUE = "mission survey selected options";
    public static final String MISSION_SURVEY_SURVEY_ID_STRING_VALUE = "mission survey survey id";
    public static final String MISSION_TOTAL_TIME_LEFT_INT_VALUE = "total_time_left";
    public static final String MISSION_TYPE_STRING_VALUE = "missionType";
    public static final String MY_HOME_AUTOMATION_CLICKED_EVENT_KEY = "my home automation clicked";
    public static final String MY_HOME_CONNECT_ACCOUNTS_AND_DEVICES_CLICKED_EVENT_KEY = "connected accounts and devices clicked";
    public static final String MY_HOME_CONNECT_ACCOUNTS_AND_DEVICES_MORE_OPTIONS_CLICKED_EVENT_KEY = "connected accounts and devices more options clicked";
    public static final String MY_HOME_DO_NOT_DISTURB_CLICKED_EVENT_KEY = "smart home do not disturb clicked";
    public static final String MY_IROBOT_SELECT_ACCESS_PRESSED_EVENT_KEY = "my irobot select access pressed";
    public static final String NAME_ROBOT_EVENT_KEY = "nameRobot";
    public static final String NAVIGATION_STRING_VALUE = "navigation";
    public static final String NEW_SCHEDULE_PRESSED_EVENT_KEY = "new schedule button pressed";
    public static final String NEXT_EVENT_KEY = "next";
    public static final String NOTIFICATION_CARD_CLICKED_EVENT_KEY = "notification card clicked";
    public static final String NOTIFICATION_CENTER_CTA_TEXT_ID_STRING_VALUE = "text id";
    /**
     * The identifier says HYPERLINK_VIEWED but the text is "notification center hyperlink
     * clicked". Several notification property names end in STRING_VALUE even when they name counts
     * or versions, such as "schedule count", and all of them remain Strings.
     */
    public static final String NOTIFICATION_CENTER_HYPERLINK_VIEWED_EVENT_KEY = "notification center hyperlink clicked";
    public static final String NOTIFICATION_CENTER_NEW_TEMPLATE_BACK_PRESSED_EVENT_KEY = "notification center new template back pressed";
    public static final String NOTIFICATION_CENTER_NEW_TEMPLATE_CTA_PRESSED_EVENT_KEY = "notification center new template cta pressed";
    public static final String NOTIFICATION_DESTINATION_URL_ID_STRING_VALUE = "destination url id";
    public static final String NOTIFICATION_DESTINATION_URL_STRING_VALUE = "destination url";
    public static final String NOTIFICATION_HISTORY_TIME_SPENT_EVENT_KEY = "notification history time spent";
    /**
     * This property name spells out its unit inside the text, "notification history time spent
     * milliseconds". The event key just above is the shorter "notification history time spent",
     * which is a prefix of it, so startsWith on the event text also accepts this property name.
     */
    public static final String NOTIFICATION_HISTORY_TIME_SPENT_INT_VALUE = "notification history time spent milliseconds";
    public static final String NOTIFICATION_IN_APP_MESSAGE_FEATURE_ENABLED_BOOL = "enabled";
    public static final String NOTIFICATION_IN_APP_MESSAGE_FEATURE_TOGGLED_EVENT_KEY = "notifications in-app message feature toggled";
    public static final String NOTIFICATION_IN_APP_MESSAGE_FEATURE_TYPE_STRING_VALUE = "feature type";
    public static final String NOTIFICATION_ITEM_DETAILS_CONTENT_ID_INT_VALUE = "notification details content id";
    public static final String NOTIFICATION_ITEM_DETAILS_CONTENT_VERSION_INT_VALUE = "notification details content version";
    public static final String NOTIFICATION_ITEM_EVENT_ID_STRING_VALUE = "notification event id";
    public static final String NOTIFICATION_ITEM_RESOURCE_IDS_STRING_VALUE = "resource ids";
    public static final String NOTIFICATION_ITEM_SCHEDULE_COUNT_STRING_VALUE = "schedule count";
    public static final String NOTIFICATION_ITEM_SCHEDULE_VERSION_STRING_VALUE = "schedule version";
    public static final String NOTIFICATION_ITEM_WEB_VIEW_CLOSED_EVENT_KEY = "push notification web view closed";
    public static final String NOTIFICATION_PUSH_TYPE_STRING_VALUE = "push type";
    public static final String NOTIFICATION_SCHEDULE_DETAILS_EVENT_KEY = "notification shelf schedule details pressed";
    public static final String NOTIFICATION_SHELF_ITEM_VIEWED_EVENT_KEY = "notification shelf card viewed";
    public static final String NOTIFICATION_SHELF_SCROLLED_EVENT_KEY = "notification shelf scrolled";
    public static final String NO_CHANGE_PREFERENCE_EVENT_KEY = "noChangePreference";
    public static final String NO_MOP_ZONES_ADD_CLICKED_EVENT_KEY = "no mop zone add clicked";
    public static final String NO_MOP_ZONES_DELETE_CLICKED_EVENT_KEY = "no mop zone delete clicked";
    public static final String OBSTACLE_REVIEW_ALLOWED_FOR_MAP_NOT_IN_ACTIVE_DETAILS_EVENT_KEY = "obstacle review allowed for map not in active details";
    public static final String OBSTACLE_REVIEW_FINISHED_EVENT_KEY = "obstacle review finished";
    public static final String OBSTACLE_REVIEW_MISSION_BUNDLE_ID_STRING_VALUE = "bundle id";
    /**
     * "mission id" here is the same string as MISSION_ID_STATE_INT_KEY. The neighbouring obstacle
     * review names "bundle id", "mission number" and "mission timestamp" are unique in the list.
     */
    public static final String OBSTACLE_REVIEW_MISSION_ID_STRING_VALUE = "mission id";
    public static final String OBSTACLE_REVIEW_MISSION_NUMBER_INT_VALUE = "mission number";
    public static final String OBSTACLE_REVIEW_MISSION_TIME_STAMP_INT_VALUE = "mission timestamp";
    public static final String OBSTACLE_REVIEW_NEW_MISSION_EVENT_KEY = "obstacle review new mission";
    public static final String OBSTACLE_REVIEW_SAVING_OVERTIME_EVENT_KEY = "obstacle review saving overtime";
    public static final String OBSTACLE_REVIEW_STARTED_EVENT_KEY = "obstacle review started";
    public static final String OBSTACLE_REVIEW_TIME_OUT_EVENT_KEY = "obstacle review timed out";
    public static final String ONBOARDING_NAVIGATION_FINISHED_EVENT_KEY = "onboarding navigation finished";
    public static final String ONBOARDING_SCREEN_KEY_STRING_VALUE = "onboarding screen key";
    public static final String ONBOARDING_SCREEN_OPENED_EVENT_KEY = "onboarding screen opened";
    public static final String ONBOARDING_SCRIPT_ID_STRING_VALUE = "onboarding script id";
    public static final String ONBOARDING_START_NEW_JOB_PRESSED_EVENT_KEY = "onboarding start new job pressed";
    public static final String ONBOARDING_START_UPDATE_PRESSED_EVENT_KEY = "onboarding start update pressed";
    public static final String ONBOARDING_UPDATE_LATER_PRESSED_EVENT_KEY = "onboarding update later pressed";
    public static final String OPENI_ROBOT_CLASSIC_APP_EVENT_KEY = "openiRobotClassicapp";
    public static final String OPEN_INSTANCE_STRING_VALUE = "openInstance";
    public static final String OPEN_STORE_OVERVIEW_EVENT_KEY = "openStoreOverview";
    public static final String OPEN_SUPPORT_OVERVIEW_EVENT_KEY = "openSupportOverview";
    public static final String OTA_ERROR_SCREEN = "otaFailedError";
    public static final String OTA_UPDATE_AVAILABLE_SCREEN = "otaPriority1_2";
    public static final String OTA_UPDATE_MANDATORY_SCREEN = "otaPriority3";
    /**
     * "pmapIds" and "pmapId" differ by one trailing letter, as do ASSET_IDS_PROPERTY_KEY and
     * ASSET_ID_PROPERTY_KEY. The version id further down is "pmapv_id" and the smart-clean one is
     * "pmap version", so the version key has two spellings as well.
     */
    public static final String P2_MAP_IDS_STRING_VALUE = "pmapIds";
    public static final String P2_MAP_ID_STRING_VALUE = "pmapId";
    public static final String PAD_WASH_CLICKED_EVENT_KEY = "pad wash button clicked";
    public static final String PART_REPLACEMENT_PRESSED_EVENT_KEY = "part replacement pressed";
    public static final String PART_REPLACEMENT_VIEWED_EVENT_KEY = "part replacement viewed";
    public static final String PAUSE_EVENT_KEY = "pause";
    /**
     * All twenty-four texts from here through the local network notes key start with
     * "permissions-2 ". "permissions-2 user denied location permissions request" is a prefix of
     * the "forever" variant that follows, so startsWith on the first matches both. The two
     * precise-location texts use different word orders and are unrelated strings.
     */
    public static final String PERMISSIONS_ALERT_DIALOG_DISMISSED_EVENT_KEY = "permissions-2 alert dialog dismissed";
    public static final String PERMISSIONS_ALLOW_LOCATION_SERVICES_BUTTON_TAPPED_EVENT_KEY = "permissions-2 allow location services button tapped";
    public static final String PERMISSIONS_APP_BACKGROUNDED_EVENT_KEY = "permissions-2 app backgrounded";
    public static final String PERMISSIONS_APP_FOREGROUNDED_EVENT_KEY = "permissions-2 app foregrounded";
    public static final String PERMISSIONS_BLUETOOTH_DISABLED_EVENT_KEY = "permissions-2 bluetooth disabled";
    public static final String PERMISSIONS_BLUETOOTH_ENABLED_EVENT_KEY = "permissions-2 bluetooth enabled";
    public static final String PERMISSIONS_BLUETOOTH_PERMISSIONS_REQUEST_DENIED_EVENT_KEY = "permissions-2 user denied bluetooth permissions request";
    public static final String PERMISSIONS_CANCEL_SETUP_CONFIRMATION_ALERT_PRESENTED_EVENT_KEY = "permissions-2 cancel setup confirmation alert presented";
    public static final String PERMISSIONS_FLOW_STARTED_EVENT_KEY = "permissions-2 flow started";
    public static final String PERMISSIONS_HAVE_ALL_PERMISSIONS_EVENT_KEY = "permissions-2 app has all permissions";
    public static final String PERMISSIONS_LOCAL_NETWORK_PERMISSIONS_DENIED_EVENT_KEY = "permissions-2 local network permissions denied";
    public static final String PERMISSIONS_LOCATION_PERMISSIONS_REQUEST_DENIED_EVENT_KEY = "permissions-2 user denied location permissions request";
    public static final String PERMISSIONS_LOCATION_PERMISSIONS_REQUEST_DENIED_FOREVER_EVENT_KEY = "permissions-2 user denied location permissions request forever";
    public static final String PERMISSIONS_LOCATION_SERVICES_DISABLED_EVENT_KEY = "permissions-2 location services disabled";
    public static final String PERMISSIONS_MANUAL_SSID_SETUP_SELECTED_EVENT_KEY = "permissions-2 manual ssid setup selected";
    public static final String PERMISSIONS_NO_BLUETOOTH_PERMISSIONS_EVENT_KEY = "permissions-2 no bluetooth permissions";
    public static final String PERMISSIONS_NO_LOCAL_NETWORK_PERMISSIONS_EVENT_KEY = "permissions-2 no local network permissions";
    public static final String PERMISSIONS_NO_LOCATION_PERMISSIONS_EVENT_KEY = "permissions-2 no location permissions";
    public static final String PERMISSIONS_NO_PRECISE_LOCATION_PERMISSIONS_EVENT_KEY = "permissions-2 no precise location permissions";
    public static final String PERMISSIONS_OK_ALERT_BUTTON_PRESSED_EVENT_KEY = "permissions-2 ok alert button pressed";
    public static final String PERMISSIONS_PRECISE_LOCATION_PERMISSION_DENIED_BY_USER_EVENT_KEY = "permissions-2 user denied precise location permissions request";
    public static final String PERMISSIONS_PRECISE_LOCATION_PERMISSION_DENIED_EVENT_KEY = "permissions-2 precise location permissions request denied";
    public static final String PERMISSIONS_TURN_ON_BLUETOOTH_BUTTON_TAPPED_EVENT_KEY = "permissions-2 turn on bluetooth button tapped";
    public static final String PERMISSIONS_USER_CONFIRMED_LOCAL_NETWORK_PERMISSIONS_NOTES_EVENT_KEY = "permissions-2 user confirmed local network permissions notes";
    public static final String PERSONALIZED_OFFERS_LOCATION_MESSAGE_CENTER_STRING_VALUE = "message center";
    public static final String PERSONALIZED_OFFERS_LOCATION_SOLUTION_CENTER_STRING_VALUE = "solution center";
    public static final String PERSONALIZED_OFFERS_LOCATION_STORE_TAB_STRING_VALUE = "store tab";
    public static final String PERSONALIZED_OFFERS_LOCATION_STRING_VALUE = "location";
    public static final String PERSONALIZED_OFFERS_MESSAGE_CATEGORY_STRING_VALUE = "message category";
    public static final String PERSONALIZED_OFFERS_STRING_VALUE = "personalized offers";
    /**
     * The post-provisioning texts use the prefix "provisioning-2-cloud ", and
     * PROVISIONING_ERROR_EVENT_KEY and PROVISIONING_STATE_CHANGE_EVENT_KEY use
     * "provisioning-2-local ". The trailing phrases "error reported" and "state changed" are the
     * same in both, so only the prefix word separates cloud from local.
     */
    public static final String POST_PROVISIONING_ERROR_EVENT_KEY = "provisioning-2-cloud error reported";
    public static final String POST_PROVISIONING_STATE_CHANGE_EVENT_KEY = "provisioning-2-cloud state changed";
    public static final String PREP_SPACE_SCREEN_NAME = "prepSpaceScreen";
    public static final String PREVIOUS_DEVICE_STRING_VALUE = "previous device";
    public static final String PRIVACY_POLICY_HYPER_LINK_CLICKED_EVENT_KEY = "irobot privacy policy clicked";
    public static final String PRODUCTS_OVERVIEW_SCREEN_NAME = "robotOverview";
    public static final String PRODUCT_NOTIFICATION_EVENT_KEY = "productNotification";
    public static final String PRODUCT_SELECTOR_LIST_ASSET_ID_STRING_VALUE = "asset id";
    public static final String PRODUCT_SELECTOR_LIST_DISMISSED_EVENT_KEY = "new schedule page dismissed";
    public static final String PRODUCT_SELECTOR_LIST_SELECTED_EVENT_KEY = "new schedule product selected";
    public static final String PROFILE_AUTOMATIONS_EVENT_KEY = "profileRoutineAutomation";
    public static final String PROFILE_MID_JOB_EVENT_KEY = "profileMidJob";
    public static final String PROFILE_SPACE_DETAILS_EVENT_KEY = "profileSpaceDetails";
    public static final String PROFILE_SPACE_OVERVIEW_EVENT_KEY = "profileSpaceOverview";
    public static final String PROMOTION_CAROUSEL_BANNER_CLICKED_EVENT_KEY = "ppf banner carousel clicked";
    public static final String PROMOTION_CAROUSEL_PRODUCT_BEING_DISPLAYED_PROPERTY_KEY = "promotion carousel product being displayed";
    public static final String PROMOTION_CAROUSEL_PROMOTION_PROPERTY_KEY = "promotion carousel promotion";
    public static final String PROMOTION_CAROUSEL_URL_PROPERTY_KEY = "promotion carousel url";
    public static final String PROMPT_MAP_COPY_FLOW_ALREADY_SHOWN_EVENT_KEY = "robot eligible but prompt already shown";
    public static final String PROMPT_MAP_COPY_FLOW_CLOSED_EVENT_KEY = "prompt map copy flow closed";
    public static final String PROMPT_MAP_COPY_FLOW_SHOWN_EVENT_KEY = "map copy prompt shown";
    public static final String PROMPT_MAP_COPY_FLOW_STARTED_EVENT_KEY = "prompt map copy flow started";
    public static final String PROMPT_MAP_COPY_NEW_MAP_PRESSED_EVENT_KEY = "prompt map copy new map pressed";
    /**
     * The PROVISIONING_ texts do not share one prefix. "provisioning-2-discovery assets
     * discovered" and "provisioning-2 completed" start with "provisioning-2", but "provisioning qr
     * code scanned", "ble connection error reported" and the camelCase "provisioningComplete" do
     * not. As a worked case, startsWith("provisioning-2") is true for the first two and false for
     * the other three.
     */
    public static final String PROVISIONING_BACK_PRESSED_EVENT_KEY = "provisioning-2 back pressed";
    public static final String PROVISIONING_BLE_CONNECTION_ERROR_REPORTED_EVENT_KEY = "ble connection error reported";
    public static final String PROVISIONING_BLUETOOTH_IS_ENABLED_EVENT_KEY = "provisioning-2 bluetooth is enabled";
    public static final String PROVISIONING_B_L_E_STRENGTH_SIGNAL = "ble signal strength";
    public static final String PROVISIONING_CALL_CUSTOMER_SUPPORT_PRESSED_EVENT_KEY = "call customer support pressed";
    public static final String PROVISIONING_CANCEL_FINISHED_EVENT_KEY = "provisioning-2 cancel finished";
    public static final String PROVISIONING_CANCEL_PRESSED_EVENT_KEY = "provisioning-2 cancel pressed";
    public static final String PROVISIONING_COMPLETED_EVENT_KEY = "provisioning-2 completed";
    public static final String PROVISIONING_COMPLETE_EVENT_KEY = "provisioningComplete";
    public static final String PROVISIONING_DEBUG_ERROR_CODE_KEY_STRING_VALUE = "provisioning debug error code";
    public static final String PROVISIONING_DISCONNECTED_EVENT_KEY = "provisioning-2-discovery unexpected robot disconnect event";
    public static final String PROVISIONING_DISCOVERED_EVENT_KEY = "provisioning-2-discovery assets discovered";
    public static final String PROVISIONING_DISCOVERING_EVENT_KEY = "provisioning-2-discovery discovering started";
    public static final String PROVISIONING_ERROR_EVENT_KEY = "provisioning-2-local error reported";
    public static final String PROVISIONING_ERROR_KEY_STRING_VALUE = "provisioning error";
    public static final String PROVISIONING_EXTENDED_ERROR_CODE_KEY_STRING_VALUE = "provisioning extended error code";
    public static final String PROVISIONING_FACTORY_RESET_ERROR_KEY_STRING_VALUE = "factory reset error";
    public static final String PROVISIONING_FACTORY_RESET_FLOW_FINISHED_EVENT_KEY = "provisioning-2 factory reset flow finished";
    public static final String PROVISIONING_FACTORY_RESET_FLOW_INITIATED_EVENT_KEY = "provisioning-2 factory reset flow initiated";
    public static final String PROVISIONING_FACTORY_RESET_REASON_KEY_STRING_VALUE = "factory reset reason";
    /**
     * The heartbeat event uses "started" and "finished" as its values, which differ from the
     * app-start values "start" and "finish". "start" is not a prefix-free match:
     * "started".startsWith("start") is true, so compare these with equals.
     */
    public static final String PROVISIONING_HEARTBEAT_EVENT_KEY = "provisioning-2 heartbeat";
    public static final String PROVISIONING_HEARTBEAT_FINISHED_STRING_VALUE = "finished";
    public static final String PROVISIONING_HEARTBEAT_STARTED_STRING_VALUE = "started";
    public static final String PROVISIONING_LINK_STRING_VALUE = "provisioning link";
    public static final String PROVISIONING_LPS_REPORTED_EVENT_KEY = "provisioning-2-discovery lps reported";
    public static final String PROVISIONING_MANUAL_CONNECTION_EVENT_KEY = "provisioning-2-discovery manual connection selected";
    public static final String PROVISIONING_NO_ROBOTS_EVENT_KEY = "provisioning-2-discovery no robots found";
    public static final String PROVISIONING_NO_ROBOTS_PRESSED_EVENT_KEY = "provisioning-2-discovery no robots found pressed";
    public static final String PROVISIONING_QR_CODE_SCANNED_EVENT_KEY = "provisioning qr code scanned";
    public static final String PROVISIONING_REASON_KEY_STRING_VALUE = "reason";
    public static final String PROVISIONING_ROBOT_NAMING_FINISHED_EVENT_KEY = "provisioning-2 robot name step finished";
    public static final String PROVISIONING_ROBOT_NAMING_STARTED_EVENT_KEY = "provisioning-2 robot name step started";
    public static final String PROVISIONING_ROBOT_REPORTED_EMPTY_SSID_LIST_KEY = "provisioning-2 empty ssid list reported";
    public static final String PROVISIONING_ROBOT_SELECTED_EVENT_KEY = "provisioning-2-discovery robot selected";
    public static final String PROVISIONING_ROBOT_TO_CLOUD_CONNECTION_STATE_VALUE = "provisioning robot to cloud connection state";
    public static final String PROVISIONING_STARTED_EVENT_KEY = "provisioning-2 started";
    public static final String PROVISIONING_START_EVENT_KEY = "provisioningStart";
    public static final String PROVISIONING_STATE_CHANGE_EVENT_KEY = "provisioning-2-local state changed";
    public static final String PROVISIONING_STATE_KEY_STRING_VALUE = "provisioning state";
    public static final String PROVISIONING_TRY_AGAIN_PRESSED_EVENT_KEY = "provisioning-2 try again pressed";
    public static final String PROVISIONING_TYPE_KEY_STRING_VALUE = "provisioning type";
    public static final String PROVISIONING_USER_CONFIRM_EVENT_KEY = "provisioning-2 user confirm";
    public static final String PROVISIONING_USER_CONFIRM_REQUIRED_VALUE = "userConfirmRequired value";
    public static final String PROVISIONING_V1_EVENT_KEY = "provisioning-2-discovery v1 robot found";
    public static final String PROVISIONING_WIFI_FREQUENCY_EVENT_KEY = "provisioning-2 wifi frequency fetched";
    public static final String PROVISIONING_WIFI_FREQUENCY_KEY_INT_VALUE = "wifi frequency";
    public static final String PUSH_NOTIFICATION_CLICKED_EVENT_KEY = "push notification clicked";
    /**
     * The product page texts start with "pdp " and include the stepper values "minus" and "plus".
     * "pdp stepper add/remove item clicked" contains a slash. "sfcc id" equals
     * P_P_F_S_F_C_C_I_D_STRING_VALUE, and "landing page url" equals
     * WEB_VIEW_LANDING_URL_KEY_STRING_VALUE, so these keys are shared across areas.
     */
    public static final String P_D_P_ADD_TO_CART_ERROR_EVENT_KEY = "pdp add to cart error displayed";
    public static final String P_D_P_CART_BUTTON_CLICKED_EVENT_KEY = "pdp cart button clicked";
    public static final String P_D_P_LANDING_PAGE_PROPERTY_KEY = "landing page url";
    public static final String P_D_P_MORE_THAN4_UNITS_IN_CART_EVENT_KEY = "pdp more than 4 units in cart error displayed";
    public static final String P_D_P_STEPPER_ADD_REMOVE_CLICKED_EVENT_KEY = "pdp stepper add/remove item clicked";
    public static final String P_D_P_STEPPER_BUTTON_PROPERTY_KEY = "stepper button";
    public static final String P_D_P_STEPPER_MINUS_VALUE = "minus";
    public static final String P_D_P_STEPPER_PLUS_VALUE = "plus";
    public static final String P_D_P_STEPPER_VALUE_PROPERTY_KEY = "stepper value";
    public static final String P_D_P_S_F_C_C_I_D_PROPERTY_KEY = "sfcc id";
    public static final String P_D_P_VIEW_MORE_DETAILS_CLICKED_EVENT_KEY = "pdp view more details clicked";
    public static final String P_MAP_ID_STRING_VALUE = "pmap_id";
    public static final String P_MAP_VERSION_ID_STRING_VALUE = "pmapv_id";
    /**
     * Two pairs in this block hold equal literals. P_P_F_EXPLORE_PRODUCTS_ROW_CLICKED_EVENT_KEY
     * and P_P_F_EXPLORE_SECTION_ROW_CLICKED_EVENT_KEY are both "ppf explore section row clicked",
     * and the two failed-to-load fields are both "ppf failed to load error displayed".
     * "destination url" also equals NOTIFICATION_DESTINATION_URL_STRING_VALUE.
     */
    public static final String P_P_F_BACK_BUTTON_CLICKED_EVENT_KEY = "ppf back button clicked";
    public static final String P_P_F_CART_BUTTON_CLICKED_EVENT_KEY = "ppf cart button clicked";
    public static final String P_P_F_DESTINATION_URL_STRING_VALUE = "destination url";
    public static final String P_P_F_EMPTY_STATE_DISPLAYED_EVENT_KEY = "ppf empty state displayed";
    public static final String P_P_F_EXPLORE_PRODUCTS_ROW_CLICKED_EVENT_KEY = "ppf explore section row clicked";
    public static final String P_P_F_EXPLORE_SECTION_ROW_CLICKED_EVENT_KEY = "ppf explore section row clicked";
    public static final String P_P_F_FAILED_TO_LOAD_DISPLAYED_EVENT_KEY = "ppf failed to load error displayed";
    public static final String P_P_F_FAILED_TO_LOAD_ERROR_DISPLAYED_EVENT_KEY = "ppf failed to load error displayed";
    public static final String P_P_F_OPEN_FULL_STORE_CLICKED_EVENT_KEY = "ppf open full store clicked";
    public static final String P_P_F_PICKS_ITEM_CLICKED_EVENT_KEY = "ppf picks item clicked";
    public static final String P_P_F_PICKS_PRODUCT_TITLE_STRING_VALUE = "ppf picks product";
    public static final String P_P_F_PICKS_PRODUCT_URL_STRING_VALUE = "ppf picks url";
    public static final String P_P_F_PRODUCTS_CATEGORY_STRING_VALUE = "products category";
    public static final String P_P_F_PRODUCT_CARD_CLICKED_EVENT_KEY = "ppf product card clicked";
    public static final String P_P_F_ROBOT_MODEL_STRING_VALUE = "robot model";
    public static final String P_P_F_SELECTED_TAB_PROPERTY_KEY = "tab selected";
    public static final String P_P_F_SELECT_ROBOT_SERIES_CLICKED_EVENT_KEY = "ppf select robot series clicked";
    public static final String P_P_F_SKU_STRING_VALUE = "sku";
    /**
     * The store experience property is "view displayed". Its values are
     * ROBOT_STORE_EXPERIENCE_TYPE_P_P_F_PROPERTY_KEY ("ppf") and
     * ROBOT_STORE_EXPERIENCE_TYPE_TRADITIONAL_PROPERTY_KEY ("traditional"), whose identifiers say
     * PROPERTY_KEY although they hold values.
     */
    public static final String P_P_F_STORE_EXPERIENCE_TYPE_PROPERTY_KEY = "view displayed";
    public static final String P_P_F_STORE_LOAD_TIME_PROPERTY_KEY = "load time";
    public static final String P_P_F_SUPER_EMPTY_STATE_DISPLAYED_EVENT_KEY = "ppf super empty state displayed";
    public static final String P_P_F_S_F_C_C_I_D_STRING_VALUE = "sfcc id";
    public static final String P_P_F_TAB_SELECTED_EVENT_KEY = "ppf tab selected";
    public static final String P_P_F_VIEW_ALL_ACCESSORIES_CLICKED_EVENT_KEY = "ppf view all accessories clicked";
    /**
     * "quickStartRoutine" here and ROUTINE_SOURCE_QUICK_START ("quickstartRoutine") differ only in
     * the case of one letter. Because String.equals is case-sensitive they never match, and
     * ROUTINE_TYPE_QUICK_START holds a third form, "quickStart".
     */
    public static final String QUICK_START_ROUTINE_EVENT_KEY = "quickStartRoutine";
    public static final String REFILL_CLICKED_EVENT_KEY = "refill tank button clicked";
    public static final String REFILL_DISPLAYED_EVENT_KEY = "refill tank button displayed";
    /**
     * Region types are the three-letter codes "fid", "rid" and "zid", which go with "regionType",
     * while the region id property is "regionId". Use the codes exactly as written and do not read
     * meaning into them beyond the identifiers.
     */
    public static final String REGION_ID_INT_VALUE = "regionId";
    public static final String REGION_TYPE_FURNITURE = "fid";
    public static final String REGION_TYPE_ROOM = "rid";
    public static final String REGION_TYPE_STRING_VALUE = "regionType";
    public static final String REGION_TYPE_ZONE = "zid";
    public static final String RESUME_EVENT_KEY = "resume";
    public static final String RETURN_BEHAVIOR_TYPE_STRING_VALUE = "return behavior type";
    public static final String RETURN_EVENT_KEY = "return";
    public static final String RETURN_HOME_AUTOMATION_ENABLE_STATE_BOOL_VALUE = "return home automation enabled";
    public static final String RETURN_HOME_AUTOMATION_TOGGLED_EVENT_KEY = "return home automation toggled";
    public static final String RETURN_HOME_PAUSE_AND_NOTIFY_MODAL_DISMISSED_EVENT_KEY = "return home pause and notify modal dismissed";
    public static final String RETURN_HOME_PAUSE_AND_NOTIFY_MODAL_DOCK_ROBOT_BUTTON_CLICKED_EVENT_KEY = "return home pause and notify modal dock robot button clicked";
    public static final String RETURN_HOME_PAUSE_AND_NOTIFY_MODAL_RESUME_ROBOT_BUTTON_CLICKED_EVENT_KEY = "return home pause and notify modal resume robot button clicked";
    public static final String RETURN_HOME_PAUSE_AND_NOTIFY_MODAL_VIEWED_EVENT_KEY = "return home pause and notify modal viewed";
    public static final String RETURN_HOME_PAUSE_AND_NOTIFY_PUSH_NOTIFICATION_CLICKED_EVENT_KEY = "return home pause and notify push notification clicked";
    public static final String RETURN_HOME_PAUSE_AND_NOTIFY_PUSH_NOTIFICATION_SHOWN_EVENT_KEY = "return home pause and notify push notification shown";
    public static final String RETURN_HOME_SETUP_VIEWED_EVENT_KEY = "return home setup viewed";
    public static final String REVIEW_MAP_EVENT_KEY = "reviewMap";
    public static final String REVIEW_MAP_SCREEN_NAME = "reviewMapScreen";
    public static final String ROBOT_BIN_TYPE_LAPIS_STRING_VALUE = "lapis bin";
    public static final String ROBOT_BIN_TYPE_STANDARD_STRING_VALUE = "standard bin";
    public static final String ROBOT_BIN_TYPE_STRING_PROPERTY = "robot_bin_type";
    public static final String ROBOT_COMMAND_STRING_VALUE = "robot command";
    public static final String ROBOT_CONNECTED_SCREEN = "robotConnected";
    public static final String ROBOT_CURRENT_STATE_STRING_VALUE = "current_state";
    public static final String ROBOT_HEALTH_BACK_PRESSED_EVENT_KEY = "robot health back pressed";
    public static final String ROBOT_HEALTH_CANCEL_RESET_PRESSED_EVENT_KEY = "robot health cancel reset pressed";
    public static final String ROBOT_HEALTH_CONTENT_STACK_ACTUAL_LOCALE_STRING_VALUE = "content stack actual locale";
    public static final String ROBOT_HEALTH_CONTENT_STACK_COUNTRY_STRING_VALUE = "content stack country";
    public static final String ROBOT_HEALTH_CONTENT_STACK_DATA_LOADED_EVENT_KEY = "robot health content stack data loaded";
    public static final String ROBOT_HEALTH_CONTENT_STACK_ERROR_CODE_INT_VALUE = "content stack error code";
    public static final String ROBOT_HEALTH_CONTENT_STACK_ORIGINAL_LOCALE_STRING_VALUE = "content stack original locale";
    public static final String ROBOT_HEALTH_EXPAND_PRESSED_EVENT_KEY = "robot health expand pressed";
    public static final String ROBOT_HEALTH_FAILURE_REASON_CLOUD_EMPTY_PARTS_STRING_VALUE = "cloud empty parts";
    public static final String ROBOT_HEALTH_FAILURE_REASON_CLOUD_FAILURE_STRING_VALUE = "cloud failure";
    public static final String ROBOT_HEALTH_FAILURE_REASON_CONTENT_STACK_EMPTY_PARTS_STRING_VALUE = "content stack empty parts";
    public static final String ROBOT_HEALTH_FAILURE_REASON_CONTENT_STACK_FAILURE_STRING_VALUE = "content stack failure";
    public static final String ROBOT_HEALTH_FAILURE_REASON_CONTENT_STACK_UNSUPPORTED_AVAILABILITY_STRING_VALUE = "content stack unsupported robot health availability";
    public static final String ROBOT_HEALTH_FAILURE_REASON_INCORRECT_IDS_STRING_VALUE = "incorrect ids";
    public static final String ROBOT_HEALTH_FAILURE_REASON_STRING_VALUE = "failure reason";
    public static final String ROBOT_HEALTH_HELP_PRESSED_EVENT_KEY = "robot health help pressed";
    public static final String ROBOT_HEALTH_INSTALLATION_GUIDE_PRESSED_EVENT_KEY = "robot health installation guide pressed";
    public static final String ROBOT_HEALTH_LOADING_FAILED_EVENT_KEY = "robot health loading failed";
    public static final String ROBOT_HEALTH_ORDER_NEW_PART_BUTTON_CLICKED_EVENT_KEY = "robot health order new part button clicked";
    public static final String ROBOT_HEALTH_PAGE_VIEWED_EVENT_KEY = "robot health viewed";
    public static final String ROBOT_HEALTH_PART_ID_STRING_VALUE = "part id";
    public static final String ROBOT_HEALTH_PART_STATUS_INT_VALUE = "part status";
    public static final String ROBOT_HEALTH_REPLACE_PRESSED_EVENT_KEY = "robot health replaced pressed";
    public static final String ROBOT_HEALTH_REPLACE_REASON_STRING_VALUE = "replace reason";
    public static final String ROBOT_HEALTH_RESET_PRESSED_EVENT_KEY = "robot health reset pressed";
    public static final String ROBOT_HEALTH_SHOP_ACCESSORIES_EVENT_KEY = "robot health shop pressed";
    public static final String ROBOT_HEALTH_SHOW_ME_HOW_BUTTON_CLICKED_EVENT_KEY = "robot health show me how to clean it button clicked";
    /**
     * The operating-mode values are "combo bin", "mop" and "vac", with the property name
     * "robot_cap_oMode". The DEFAULT constant holds "invalid oMode", so a default mode is recorded
     * as that text rather than as one of the three modes.
     */
    public static final String ROBOT_OPERATING_MODE_COMBO_BIN_STRING_VALUE = "combo bin";
    public static final String ROBOT_OPERATING_MODE_DEFAULT_STRING_VALUE = "invalid oMode";
    public static final String ROBOT_OPERATING_MODE_MOP_STRING_VALUE = "mop";
    public static final String ROBOT_OPERATING_MODE_STRING_PROPERTY = "robot_cap_oMode";
    public static final String ROBOT_OPERATING_MODE_VACUUM_STRING_VALUE = "vac";
    public static final String ROBOT_RETURN_HOME_REASON_STRING_VALUE = "return_home_reason";
    public static final String ROBOT_SELECTED_EVENT_KEY = "robotSelected";
    public static final String ROBOT_SHOPPING_CLICKED_EVENT_KEY = "robot shopping link clicked";
    /**
     * The two robot status card values "traveling" and "vacuuming" are single lower-case words.
     * ENABLED_SKIP_ROBOT_STATUS_CARD_CURRENT_STATUS ("rsc_current_status") names a property in
     * snake_case instead.
     */
    public static final String ROBOT_STATUS_CARD_STATUS_TRAVELING = "traveling";
    public static final String ROBOT_STATUS_CARD_STATUS_VACUUMING = "vacuuming";
    public static final String ROBOT_STORE_DISPLAYED_EVENT_KEY = "irobot store displayed";
    public static final String ROBOT_STORE_EXPERIENCE_TYPE_P_P_F_PROPERTY_KEY = "ppf";
    public static final String ROBOT_STORE_EXPERIENCE_TYPE_TRADITIONAL_PROPERTY_KEY = "traditional";
    public static final String ROBOT_TANK_LEVEL_INT_VALUE = "robot_tank_fluid_level";
    public static final String ROUTINE_BUILDER_AUTOMATION_SCREEN_NAME = "routineAutomationScreen";
    public static final String ROUTINE_BUILDER_SCREEN_NAME = "routineDetail";
    /**
     * Two pairs repeat values. ROUTINE_DETAILS_EVENT_KEY and ROUTINE_DETAILS_STRING_VALUE are both
     * "routineDetails", and ROUTINE_DETAILS_START_NOW and ROUTINE_DETAILS_START_NOW_EVENT_KEY are
     * both "startNow". ROUTINE_DETAILS_SCHEDULED ("scheduled") and
     * ROUTINE_DETAILS_SCHEDULE_ROUTINE_EVENT_KEY ("scheduleRoutine") do not overlap.
     */
    public static final String ROUTINE_DETAILS_EVENT_KEY = "routineDetails";
    public static final String ROUTINE_DETAILS_SCHEDULED = "scheduled";
    public static final String ROUTINE_DETAILS_SCHEDULE_ROUTINE_EVENT_KEY = "scheduleRoutine";
    public static final String ROUTINE_DETAILS_START_NOW = "startNow";
    public static final String ROUTINE_DETAILS_START_NOW_EVENT_KEY = "startNow";
    public static final String ROUTINE_DETAILS_STRING_VALUE = "routineDetails";
    /**
     * Routine modes mix case and symbols: "custom", "Mop Only", "Vac & Mop", "Vac Only" and "Vac
     * then Mop". The ampersand and the lower-case "then" are part of the values. "custom" equals
     * CLEANING_PROFILE_CUSTOM, and ROUTINE_SOURCE_MAP equals MAP_ROUTINE_EVENT_KEY ("mapRoutine").
     */
    public static final String ROUTINE_MODE_CUSTOM = "custom";
    public static final String ROUTINE_MODE_MOP_ONLY = "Mop Only";
    public static final String ROUTINE_MODE_STRING_VALUE = "routineMode";
    public static final String ROUTINE_MODE_VAC_AND_MOP = "Vac & Mop";
    public static final String ROUTINE_MODE_VAC_ONLY = "Vac Only";
    public static final String ROUTINE_MODE_VAC_THEN_MOP = "Vac then Mop";
    public static final String ROUTINE_SOURCE_MAP = "mapRoutine";
    public static final String ROUTINE_SOURCE_QUICK_START = "quickstartRoutine";
    public static final String ROUTINE_SOURCE_STRING_VALUE = "routineSource";
    /**
     * The routine types are camelCase: "firstClean", "newRoutine", "quickStart", "recent" and
     * "spotClean". "spotClean" equals SPOT_CLEAN_BOOL_VALUE, so the type value and that property
     * name are one string.
     */
    public static final String ROUTINE_TYPE_FIRST_CLEAN = "firstClean";
    public static final String ROUTINE_TYPE_NEW_ROUTINE = "newRoutine";
    public static final String ROUTINE_TYPE_QUICK_START = "quickStart";
    public static final String ROUTINE_TYPE_RECENT = "recent";
    public static final String ROUTINE_TYPE_SPOT_CLEAN = "spotClean";
    public static final String ROUTINE_TYPE_STRING_VALUE = "routineType";
    /**
     * The save alerts repeat the word-order split of the enable alerts: "save do not disturb
     * schedule conflict alert ..." against "save schedule do not disturb conflict alert viewed"
     * below. Two SAVE fields drop the _EVENT_KEY suffix while holding event-style texts.
     */
    public static final String SAVE_DO_NOT_DISTURB_SCHEDULE_CONFLICT_ALERT_CONTINUE_CLICKED_EVENT_KEY = "save do not disturb schedule conflict alert continue clicked";
    public static final String SAVE_DO_NOT_DISTURB_SCHEDULE_CONFLICT_ALERT_DISMISSED = "save do not disturb schedule conflict alert dismissed";
    public static final String SAVE_DO_NOT_DISTURB_SCHEDULE_CONFLICT_ALERT_VIEWED = "save do not disturb schedule conflict alert viewed";
    public static final String SAVE_MAP_EVENT_KEY = "saveMap";
    public static final String SAVE_NAME_EVENT_KEY = "saveName";
    public static final String SAVE_PREFERENCE_CHANGE_EVENT_KEY = "savePreferenceChange";
    public static final String SAVE_PREFERENCE_EVENT_KEY = "savePreference";
    public static final String SAVE_SCHEDULE_DO_NOT_DISTURB_CONFLICT_ALERT_VIEWED_EVENT_KEY = "save schedule do not disturb conflict alert viewed";
    public static final String SCAN_QR_EVENT_KEY = "scanQR";
    public static final String SCHEDULE_AUTOMATION_JOB_CLICKED_EVENT_KEY = "schedule an automated job button clicked";
    public static final String SCHEDULE_CREATE_FROM_LIST_EVENT_KEY = "schedule createnew from list";
    /**
     * "schedule create" and "schedule edit" are VALUE constants, while "schedule delete" and
     * "schedule toggle" are TIMEOUT_TAG constants. All four have the form "schedule " plus a verb.
     * "schedule toggle" is a prefix of SCHEDULE_TOGGLED_EVENT_KEY ("schedule toggled") and of
     * "schedule toggled on", so only equals tells them apart.
     */
    public static final String SCHEDULE_CREATE_VALUE = "schedule create";
    public static final String SCHEDULE_DELETE_TIMEOUT_TAG = "schedule delete";
    public static final String SCHEDULE_DETAILS_LIST_VALUE = "scheduleDetails";
    public static final String SCHEDULE_DISMISSED_EVENT_KEY = "schedule dismissed";
    public static final String SCHEDULE_EDITOR_SCREEN_NAME = "automationDetail";
    public static final String SCHEDULE_EDIT_AUTOMATION_CLICKED_EVENT_KEY = "schedule edit automation clicked";
    public static final String SCHEDULE_EDIT_AUTOMATION_ENABLE_NOW_BUTTON_CLICKED_EVENT_KEY = "schedule edit automation enable now button clicked";
    public static final String SCHEDULE_EDIT_VALUE = "schedule edit";
    public static final String SCHEDULE_FAVORITE_PRESSED_EVENT_KEY = "schedule favorite pressed";
    public static final String SCHEDULE_NOTIFICATION_EVENT_KEY = "scheduleNotification";
    public static final String SCHEDULE_OPERATION_TIMEOUT_EVENT_KEY = "schedule operation timeout";
    public static final String SCHEDULE_OPERATION_TYPE_KEY = "schedule operation type";
    public static final String SCHEDULE_REPEAT_PATTERN_PRESSED_EVENT_KEY = "schedule repeat pressed";
    public static final String SCHEDULE_SAVED_EVENT_KEY = "schedule saved";
    public static final String SCHEDULE_TIME_TYPE_BOOL_VALUE = "schedule time type";
    public static final String SCHEDULE_TOGGLED_EVENT_KEY = "schedule toggled";
    public static final String SCHEDULE_TOGGLED_ON_BOOL_VALUE = "schedule toggled on";
    public static final String SCHEDULE_TOGGLE_TIMEOUT_TAG = "schedule toggle";
    public static final String SCOPE_ID_STRING_VALUE = "scope id";
    public static final String SCREEN_NAME_STRING_VALUE = "screenName";
    public static final String SCROLL_DIRECTION_DOWN_STRING_VALUE = "down";
    public static final String SCROLL_DIRECTION_UP_STRING_VALUE = "up";
    public static final String SECURE_IMAGE_UPLOAD_FAILED_EVENT_KEY = "secure image upload failed";
    public static final String SELECTED_ROOM_LIST_VALUE = "selectedRoom";
    public static final String SELECT_AUTOMATION_MORE_OPTIONS_CLICKED_EVENT_KEY = "select automation more options clicked";
    public static final String SELECT_MAP_AREA_REVIEW_MAP_LINK_CLICKED_EVENT_KEY = "mapping in progress state with review map link clicked";
    public static final String SELECT_MAP_AREA_REVIEW_MAP_LINK_DISPLAYED_EVENT_KEY = "mapping in progress state with review map link displayed";
    public static final String SELECT_PRODUCT_ADDITIONAL_ROBOT_FAMILIES_EVENT_KEY = "select product-2 additional robot families available";
    public static final String SELECT_PRODUCT_BACK_PRESSED_EVENT_KEY = "select product-2 back pressed";
    public static final String SELECT_PRODUCT_ROBOT_TYPE_SELECTED_EVENT_KEY = "select product-2 robot type selected";
    public static final String SELECT_PRODUCT_START_EVENT_KEY = "select product-2 started";
    public static final String SERVICE_ID_STRING_VALUE = "service id";
    public static final String SESSION_STRING_VALUE = "sessionID";
    public static final String SETUP_MANUALLY_EVENT_KEY = "setupManually";
    public static final String SET_UP_HOME_EVENT_KEY = "setUpHome";
    public static final String SHOP_DEAL_SCREEN = "shopDeal";
    public static final String SIDE_MENU_MODE_STRING_VALUE = "side menu";
    public static final String SIGN_IN_EVENT_KEY = "signIn";
    public static final String SIRI_SHORTCUT_ID_STRING_VALUE = "siri shortcut id";
    public static final String SIRI_SHORTCUT_ITEM_CLICKED_EVENT_KEY = "siri shortcut item clicked";
    public static final String SIRI_SHORTCUT_ITEM_ENABLED_STATE_CHANGED_EVENT_KEY = "siri shortcut item enabled state changed";
    public static final String SKIP_ROOM_EVENT_KEY = "skip";
    /**
     * Smart-clean property names are short ("map", "initiator", "liquid amount"). The page ids are
     * "dirt detective plan" and "my home", and "nmssn" is a value to be used exactly as written.
     * The schedule types "automation" and "time" go with "schedule type".
     * SMART_CLEAN_TAP_ON_MAP_EVENT_KEY holds "tap on map", which has no "smart clean" prefix.
     */
    public static final String SMART_CLEAN_CLEANING_MODES_STRING_VALUE = "cleaning modes";
    public static final String SMART_CLEAN_CLEANING_PASSES_STRING_VALUE = "cleaning passes";
    public static final String SMART_CLEAN_CREATE_SCHEDULE_EVENT_KEY = "smart clean create schedule";
    public static final String SMART_CLEAN_CUSTOMIZE_MAP_EVENT_KEY = "smart clean customize map";
    public static final String SMART_CLEAN_DETAILS_BACK_PRESSED_EVENT_KEY = "smart clean details back pressed";
    public static final String SMART_CLEAN_DIRT_DERECTIVE_PLAN_PAGE_ID_STRING_VALUE = "dirt detective plan";
    public static final String SMART_CLEAN_DISABLED_BUTTON_PRESSED_EVENT_KEY = "smart clean disabled button pressed";
    public static final String SMART_CLEAN_EDIT_PLAN_PRESSED_EVENT_KEY = "smart clean edit plan pressed";
    public static final String SMART_CLEAN_HELP_DISMISSED_EVENT_KEY = "smart clean help dismissed";
    public static final String SMART_CLEAN_HELP_PRESSED_EVENT_KEY = "smart clean help pressed";
    public static final String SMART_CLEAN_INITIATOR_STRING_VALUE = "initiator";
    public static final String SMART_CLEAN_LIQUID_AMOUNT_STRING_VALUE = "liquid amount";
    public static final String SMART_CLEAN_MAP_NAME_STRING_VALUE = "map";
    public static final String SMART_CLEAN_MAP_SELECTOR_EVENT_KEY = "smart clean map selector";
    public static final String SMART_CLEAN_MISSION_STARTED_EVENT_KEY = "smart clean mission started";
    public static final String SMART_CLEAN_MY_HOME_PAGE_ID_STRING_VALUE = "my home";
    public static final String SMART_CLEAN_N_MSSN_STRING_VALUE = "nmssn";
    public static final String SMART_CLEAN_PAGE_ID_STRING_VALUE = "smart clean page id";
    public static final String SMART_CLEAN_PLAN_DISABLED_BUTTON_PRESSED_EVENT_KEY = "smart clean plan disabled pressed";
    public static final String SMART_CLEAN_P_MAP_ID_STRING_VALUE = "pmap id";
    public static final String SMART_CLEAN_P_MAP_VERSION_STRING_VALUE = "pmap version";
    public static final String SMART_CLEAN_REGION_CLEAN_ORDER_STRING_VALUE = "region clean order";
    public static final String SMART_CLEAN_SCHEDULE_DISABLED_BUTTON_PRESSED_EVENT_KEY = "smart clean schedule disabled pressed";
    public static final String SMART_CLEAN_SCHEDULE_DISMISSED_EVENT_KEY = "smart clean schedule dismissed";
    public static final String SMART_CLEAN_SCHEDULE_SAVED_EVENT_KEY = "smart clean schedule saved";
    public static final String SMART_CLEAN_SCHEDULE_TYPE = "schedule type";
    public static final String SMART_CLEAN_SCHEDULE_TYPE_AUTOMATION_BASED = "automation";
    public static final String SMART_CLEAN_SCHEDULE_TYPE_TIME_BASED = "time";
    public static final String SMART_CLEAN_SEE_PLAN_EVENT_KEY = "smart clean see plan";
    public static final String SMART_CLEAN_START_MAPPING_EVENT_KEY = "smart clean start mapping";
    /**
     * All seven state values end in " state", and so does the property name
     * SMART_CLEAN_STATE_STRING_VALUE ("smart clean user state"). A test with endsWith(" state")
     * cannot separate the property name from its values. The unknown state reads "unknown clean
     * scores state", not "unknown state".
     */
    public static final String SMART_CLEAN_STATE_CLEAN_IN_PROGRESS = "clean in progress state";
    public static final String SMART_CLEAN_STATE_LOADING = "loading state";
    public static final String SMART_CLEAN_STATE_NO_DIRT = "no dirt state";
    public static final String SMART_CLEAN_STATE_NO_MAP = "no map state";
    public static final String SMART_CLEAN_STATE_ROBOT_NOT_READY = "robot not ready state";
    public static final String SMART_CLEAN_STATE_STRING_VALUE = "smart clean user state";
    public static final String SMART_CLEAN_STATE_UNCUSTOMIZED_MAP = "uncustomized map state";
    public static final String SMART_CLEAN_STATE_UNKNOWN = "unknown clean scores state";
    public static final String SMART_CLEAN_TAP_ON_MAP_EVENT_KEY = "tap on map";
    public static final String SMART_HOME_ACCESS_PRESSED_EVENT_KEY = "smart home access pressed";
    public static final String SMART_HOME_ACCOUNT_LINKING_SUCCESS_BOOL_VALUE = "smart home account linking success";
    /**
     * The smart home block reuses strings from elsewhere. Its three ENABLE_SCHEDULE conflict alert
     * texts equal the earlier ENABLE_SCHEDULE_DO_NOT_DISTURB fields, "connected" equals
     * CONNECTED_BOOL_VALUE, and "source" equals the start-mission source property. Several event
     * texts here have no "smart home" prefix.
     */
    public static final String SMART_HOME_ACTIVE_DO_NOT_DISTURB_HOME_SCREEN_BANNER_CLICKED_EVENT_KEY = "active do not disturb home screen banner clicked";
    public static final String SMART_HOME_ADDRESS_DISMISS_CONFIRMATION_VIEWED_EVENT_KEY = "home address dismiss confirmation viewed";
    public static final String SMART_HOME_ADDRESS_SAVE_CLICKED_EVENT_KEY = "home address save button clicked";
    public static final String SMART_HOME_ENABLE_SCHEDULE_DO_NOT_DISTURB_CONFLICT_ALERT_DISMISS_CLICKED_EVENT_KEY = "enable schedule do not disturb conflict alert dismissed";
    public static final String SMART_HOME_ENABLE_SCHEDULE_DO_NOT_DISTURB_CONFLICT_ALERT_MANAGE_BUTTON_CLICKED_EVENT_KEY = "enable schedule do not disturb conflict alert manage button clicked";
    public static final String SMART_HOME_ENABLE_SCHEDULE_DO_NOT_DISTURB_CONFLICT_ALERT_VIEWED_EVENT_KEY = "enable schedule do not disturb conflict alert viewed";
    public static final String SMART_HOME_HOW_TO_ENABLE_LOCATION_PERMISSIONS_HYPERLINK_CLICKED_EVENT_KEY = "how to enable location permissions hyperlink clicked";
    public static final String SMART_HOME_LOCATION_ACCESS_STATUS_STRING_VALUE = "status";
    public static final String SMART_HOME_LOCATION_PERMISSIONS_STATUS_AFTER_ERROR_PAGE_SHOWN_EVENT_KEY = "location permissions status after error page shown";
    public static final String SMART_HOME_LOCATION_SERVICES_ERROR_PAGE_DISMISSED_EVENT_KEY = "location services error page dismissed";
    public static final String SMART_HOME_LOCATION_SERVICES_ERROR_VIEWED_EVENT_KEY = "location services error popup viewed";
    public static final String SMART_HOME_OPEN_APP_SETTINGS_BUTTON_CLICKED_EVENT_KEY = "open app settings button clicked";
    public static final String SMART_HOME_PARTNER_CLICKED_EVENT_KEY = "smart home partner clicked";
    public static final String SMART_HOME_PARTNER_CONNECTED_BOOL_VALUE = "connected";
    public static final String SMART_HOME_PARTNER_LEARN_MORE_HYPERLINK_CLICKED_EVENT_KEY = "learn more about ifttt hyperlink clicked";
    public static final String SMART_HOME_PARTNER_PAGE_VIEWED_EVENT_KEY = "smart home partner page viewed";
    public static final String SMART_HOME_PARTNER_STRING_VALUE = "partner";
    public static final String SMART_HOME_QUIT_SETUP_BOOL_VALUE = "quit setup";
    public static final String SMART_HOME_SELECTED_EVENT_KEY = "smartHomeSelected";
    public static final String SMART_HOME_SOURCE_STRING_VALUE = "source";
    public static final String SMART_HOME_VOICE_ASSISTANTS_CLICKED_EVENT_KEY = "smart home voice assistants clicked";
    public static final String SMART_HOME_VOICE_ASSISTANT_COMMANDS_HYPERLINK_CLICKED_EVENT_KEY = "smart home voice assistant commands hyperlink clicked";
    /**
     * The space texts are camelCase: "spaceDetailHistroy" as written, "spaceOverviewClick",
     * "clickDetail" and "click". The space screen names are "homeDetail" and "homeOverview", and
     * SPACE_OVERVIEW_CLICK_SCREEN is "spaceOverview", so "space" and "home" both appear in values
     * for these screens.
     */
    public static final String SPACE_DETAILS_HISTORY_EVENT_KEY = "spaceDetailHistroy";
    public static final String SPACE_DETAILS_SCREEN_NAME = "homeDetail";
    public static final String SPACE_OVERVIEW_CLICK_DETAILS = "clickDetail";
    public static final String SPACE_OVERVIEW_CLICK_EVENT = "spaceOverviewClick";
    public static final String SPACE_OVERVIEW_CLICK_SCREEN = "spaceOverview";
    public static final String SPACE_OVERVIEW_CLICK_VALUE = "click";
    public static final String SPACE_OVERVIEW_SCREEN_NAME = "homeOverview";
    public static final String SPECIAL_OFFER_CAMPAIGN_ID = "campaignId";
    public static final String SPECIAL_OFFER_CLICKED_EVENT_KEY = "specialOfferLinkClicked";
    public static final String SPECIAL_OFFER_OPENED_EVENT_KEY = "specialOfferOpened";
    public static final String SPOT_CLEAN_BOOL_VALUE = "spotClean";
    public static final String START_CLEANING_EVENT_KEY = "startCleaning";
    public static final String START_EVENT_KEY = "start";
    public static final String START_UPDATE_EVENT_KEY = "startUpdate";
    public static final String STOP_PAD_DRY_CLICKED_EVENT_KEY = "stop pad dry button clicked";
    public static final String STORE_CENTER_ACCESSORY_CARD_PRESSED_EVENT_KEY = "store center accessory card pressed";
    public static final String STORE_CENTER_BUY_DIRECT_BANNER_PRESSED_EVENT_KEY = "store center buy direct banner pressed";
    public static final String STORE_CENTER_DEVICE_CARD_PRESSED_EVENT_KEY = "store center device card pressed";
    public static final String STORE_CENTER_DEVICE_CARD_SKU_STRING_VALUE = "device sku";
    public static final String STORE_SCREEN = "storeOverview";
    public static final String SUPPORT_SCREEN = "supportOverview";
    public static final String SWITCH_ACTIVE_CONNECTION_CLICKED_EVENT_KEY = "switch active connection clicked";
    public static final String TEAMING_BOOL_VALUE = "teaming";
    /**
     * The timeline view texts parallel the home view ones. Each begins with the view name, and a
     * swap of that first word turns one set's key into the other's. The timeline set has no entry
     * point key.
     */
    public static final String TIMELINE_VIEW_END_NOW_CLICKED_EVENT_KEY = "timeline view end now button clicked";
    public static final String TIMELINE_VIEW_PAUSE_CLICKED_EVENT_KEY = "timeline view pause button clicked";
    public static final String TIMELINE_VIEW_RESUME_CLICKED_EVENT_KEY = "timeline view resume button clicked";
    public static final String TIMELINE_VIEW_RETURN_HOME_CLICKED_EVENT_KEY = "Timeline view return home button clicked";
    public static final String TIMELINE_VIEW_SKIP_CLICKED_EVENT_KEY = "timeline view skip button clicked";
    public static final String TIMELINE_VIEW_WITH_ACTIVE_MISSION_DISPLAYED_EVENT_KEY = "timeline view with active mission displayed";
    /**
     * "timestampMS" is camelCase and differs from MAP_COPY_TIMESTAMP_STRING_VALUE ("timestamp"),
     * so they are separate keys. "timestamp" is a prefix of "timestampMS", so startsWith would
     * confuse them.
     */
    public static final String TIMESTAMP_M_S_DOUBLE_VALUE = "timestampMS";
    /**
     * Troubleshooting texts do not echo their identifiers. TROUBLESHOOTING_CLEAN_AGAIN_EVENT_KEY
     * is "clean again pressed", and the guide keys begin "error guide". "call customer care
     * pressed" here differs from PROVISIONING_CALL_CUSTOMER_SUPPORT_PRESSED_EVENT_KEY ("call
     * customer support pressed") in one word.
     */
    public static final String TROUBLESHOOTING_CLEAN_AGAIN_EVENT_KEY = "clean again pressed";
    public static final String TROUBLESHOOTING_CUSTOMER_CALL_PLACED_EVENT_KEY = "troubleshooting customer call placed";
    public static final String TROUBLESHOOTING_CUSTOMER_CARE_EVENT_KEY = "call customer care pressed";
    public static final String TROUBLESHOOTING_ERROR_ID_STRING_VALUE = "error id";
    public static final String TROUBLESHOOTING_GUIDE_COMPLETED_EVENT_KEY = "error guide completed";
    public static final String TROUBLESHOOTING_GUIDE_DISMISSED_EVENT_KEY = "error guide dismissed";
    public static final String TROUBLESHOOTING_GUIDE_OPENED_SCREEN_EVENT_KEY = "error guide opened screen";
    public static final String TROUBLESHOOTING_GUIDE_STARTED_EVENT_KEY = "error guide started pressed";
    public static final String TROUBLESHOOTING_PAGE_ID_STRING_VALUE = "troubleshooting guide page id";
    public static final String TRY_AGAIN_EVENT_KEY = "tryAgain";
    public static final String TRY_DIFFERENT_WAY_EVENT_KEY = "tryDifferentWay";
    public static final String UNABLE_TO_CONNECT_SCREEN = "unabletoConnect";
    public static final String UPDATE_LATER_EVENT_KEY = "updateLater";
    public static final String URL_STRING_VALUE = "url";
    /**
     * "on" and "off" are bare lower-case words with no prefix, so they are equal to any other "on"
     * or "off" string a caller builds. Nothing here pairs them with a particular property.
     */
    public static final String VALUE_OFF = "off";
    public static final String VALUE_ON = "on";
    /**
     * "view model - " ends with a dash followed by a space. Any text appended directly, as in
     * VIEW_MODEL_EVENT_KEY + "x", gives "view model - x". The view model property names are
     * "event", "previous state", "scope" and "state", and "state" equals
     * APP_START_STATE_STRING_VALUE.
     */
    public static final String VIEW_MODEL_EVENT_KEY = "view model - ";
    public static final String VIEW_MODEL_EVENT_STRING_VALUE = "event";
    public static final String VIEW_MODEL_PREVIOUS_STATE_STRING_VALUE = "previous state";
    public static final String VIEW_MODEL_SCOPE_STRING_VALUE = "scope";
    public static final String VIEW_MODEL_STATE_STRING_VALUE = "state";
    public static final String VIEW_TIME_INT_VALUE = "viewTime";
    public static final String VOICE_ASSISTANT_ITEM_CLICKED_EVENT_KEY = "voice assistant item clicked";
    public static final String WAIT_TIME_INT_VALUE = "waitTime";
    public static final String WAS_SUCCESSFULLY_ADDED_TO_HOME_BOOL_VALUE = "wasSuccessfullyAddedToHome";
    public static final String WEB_VIEW_CLOSED_EVENT_KEY = "web view closed";
    /**
     * The close-action values "back_button" and "title_X" are snake_case, the second with a
     * capital X, and their property name is "web view close action key".
     * WEB_VIEW_LANDING_URL_KEY_STRING_VALUE ("landing page url") equals
     * P_D_P_LANDING_PAGE_PROPERTY_KEY.
     */
    public static final String WEB_VIEW_CLOSE_ACTION_BACK_BUTTON_STRING_VALUE = "back_button";
    public static final String WEB_VIEW_CLOSE_ACTION_KEY_STRING_VALUE = "web view close action key";
    public static final String WEB_VIEW_CLOSE_ACTION_TITLE_X_STRING_VALUE = "title_X";
    public static final String WEB_VIEW_LANDING_URL_KEY_STRING_VALUE = "landing page url";
    public static final String WEB_VIEW_NAVIGATION_BACK_BUTTON_CLICKED_EVENT_KEY = "web view back button clicked";
    public static final String WEB_VIEW_NAVIGATION_FORWARD_BUTTON_CLICKED_EVENT_KEY = "web view forward button clicked";
    public static final String WEB_VIEW_NAVIGATION_REFRESH_BUTTON_CLICKED_EVENT_KEY = "web view refresh button clicked";
    public static final String WHERES_MY_ROBOT_ON_MAP_COPY_SOURCE_SELECTION_CLICKED_EVENT_KEY = "wheres my robot on map copy source selection clicked";
    /**
     * All fourteen texts from here through WIFI_SETUP_SELECT_NETWORK_EVENT_KEY start with
     * "provisioning-2-wifi ". "provisioning-2-wifi enter password screen opened" and "... enter
     * password only screen opened" differ by the single word "only", and neither is a prefix of
     * the other.
     */
    public static final String WIFI_SETUP_ADVANCED_SETTINGS_ARE_INCOMPLETE_EVENT_KEY = "provisioning-2-wifi advanced wifi settings are incomplete";
    public static final String WIFI_SETUP_CANCEL_SETUP_EVENT_KEY = "provisioning-2-wifi wifi setup canceled";
    public static final String WIFI_SETUP_COMPLETE_EVENT_KEY = "provisioning-2-wifi wifi setup complete";
    public static final String WIFI_SETUP_ENTER_BACK_GROUND_EVENT_KEY = "provisioning-2-wifi app entered background";
    public static final String WIFI_SETUP_ENTER_PASSWORD_EVENT_KEY = "provisioning-2-wifi enter password screen opened";
    public static final String WIFI_SETUP_ENTER_PASSWORD_ONLY_EVENT_KEY = "provisioning-2-wifi enter password only screen opened";
    public static final String WIFI_SETUP_FIVE_GHZ_WARNING_DIALOG_EVENT_KEY = "provisioning-2-wifi 5 ghz warning dialog";
    public static final String WIFI_SETUP_GO_TO_DEVICE_SETTING_EVENT_KEY = "provisioning-2-wifi go to device wifi settings";
    public static final String WIFI_SETUP_INCORRECT_CREDENTIALS_EVENT_KEY = "provisioning-2-wifi incorrect wifi credentials";
    public static final String WIFI_SETUP_MANUAL_SSID_EVENT_KEY = "provisioning-2-wifi manual ssid setup opened";
    public static final String WIFI_SETUP_NO_WIFI_CHECK_EVENT_KEY = "provisioning-2-wifi no wifi check";
    public static final String WIFI_SETUP_NO_WIFI_NETWORK_EVENT_KEY = "provisioning-2-wifi no wifi network";
    public static final String WIFI_SETUP_OPEN_ADVANCED_SETTINGS_EVENT_KEY = "provisioning-2-wifi advanced wifi settings opened";
    public static final String WIFI_SETUP_SELECT_NETWORK_EVENT_KEY = "provisioning-2-wifi select wifi network screen opened";
    /**
     * The Wi-Fi discovery texts "wifi unicast discovered" and "wifi discovery started" carry no
     * provisioning prefix, unlike the wifi setup block above. Its property name is "network size",
     * whose identifier ends in INT_VALUE while the field is a String.
     */
    public static final String WI_FI_ASSET_FOUND_BY_BATCH_UNICAST_EVENT_KEY = "wifi unicast discovered";
    public static final String WI_FI_DISCOVERY_NETWORK_SIZE_KEY_INT_VALUE = "network size";
    public static final String WI_FI_DISCOVERY_STARTED_EVENT_KEY = "wifi discovery started";
    public static final String WI_FI_PERMISSION_SCREEN = "wifiPermissionScreen";

    /**
     * Final subclass that stands for an object living on the native side and holds only its handle
     * and a flag. Being nested and static-free in its fields beyond these, it inherits every
     * constant above, so AnalyticsProperties.CppProxy.APP_OPEN_EVENT_KEY names the same field as
     * AnalyticsProperties.APP_OPEN_EVENT_KEY.
     */
    public static final class CppProxy extends AnalyticsProperties
    {
        /**
         * Created as false for each proxy before the zero check runs. As an AtomicBoolean it
         * supports compareAndSet from false to true, which lets exactly one of several racing
         * threads win a one-time transition.
         */
        private final AtomicBoolean destroyed;
        /**
         * Opaque native handle, final, so it is fixed for the proxy's lifetime; the constructor
         * ensures it is never zero. Treat it as a token to pass back to native methods such as
         * nativeDestroy, not as a number to compute with.
         */
        private final long nativeRef;

        /**
         * Private, so among Java classes only this one can call it; JNI code, which is not bound
         * by access modifiers, can still construct proxies with a handle it owns.
         */
        private CppProxy(long nativeRef)
        {
            this.destroyed = new AtomicBoolean(false);
            // A zero handle is refused with a RuntimeException before the field is set and before
            // registration. As a result NativeObjectManager never receives a zero handle, and no
            // reference to this partly built proxy has left the constructor when it throws.
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            // Stored only after the zero check, so the final field is either a valid handle or the
            // constructor has already failed. Because the field is final and assigned in the
            // constructor, other threads that later see the proxy also see this value.
            this.nativeRef = nativeRef;
            // Registration is the last step, after the handle is stored, so NativeObjectManager
            // receives a fully initialised proxy together with the same non-zero handle it holds.
            // Moving this call above the check would register objects whose construction then
            // fails.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Public, static and taking the raw handle instead of a proxy, so code in another package
         * can call it after the proxy is unreachable. djinni's NativeObjectManager frees
         * registered handles through such a method; its body is native and supplied through JNI.
         */
        public static native void nativeDestroy(long paramLong);
    }
}
