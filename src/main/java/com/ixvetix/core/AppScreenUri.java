/*
 * Holds string identifiers for app screens as public constants: home, side menu, FAQ, settings,
 * maps, schedules, history, account, support and smart-home pages. The class holds no instance
 * state. The values follow no single format: most are camelCase, "side-menu" is hyphenated, and
 * "IFTTTSetup" starts with capitals. Because String.equals is case-sensitive, comparisons need the
 * exact text, so referring to these constants is preferable to retyping their values.
 */
package com.ixvetix.core;

public final class AppScreenUri {

    /**
     * The value differs from the constant name, so code should reference HOME rather than the
     * literal "home".
     */
    public static final String HOME = "appHome";


    public static final String SIDE_MENU = "side-menu";


    public static final String FAQ_COMMON_QUESTION = "faqCommonQuestion";


    public static final String FAQ_ERRORS = "faqErrors";


    public static final String FAQ_CARE_MAINTENANCE = "faqCareMaintenance";


    public static final String FAQ_VOICE_ASSISTANTS = "faqVoiceAssistants";


    public static final String FAQ_GET_STARTED = "faqGetStarted";


    public static final String FAQ_HOW_ROOMBA_WORK = "faqHowRoombaWork";


    public static final String FAQ_PREPARE_HOME = "faqPrepareHome";


    public static final String SETTINGS = "settings";


    public static final String STORE = "store";


    public static final String HELP = "help";


    public static final String MAP_LIST = "mapList";


    public static final String MAP_LIST_EDIT = "mapListEdit";


    public static final String MAP_EDIT = "mapEdit";


    public static final String CREATE_MAP = "createMap";


    public static final String SCHEDULE_LIST = "scheduleList";


    public static final String FACTORY_RESET = "factoryReset";


    public static final String HISTORY_LIST = "historyList";


    /**
     * The constant's underscore split does not follow the value's word boundaries; copy the value
     * from here instead of deriving it from the name.
     */
    public static final String CONTACTI_ROBOT = "contactIRobot";


    public static final String AUTOMATIONS = "automations";


    public static final String AUTOMATION_LIST = "automationList";


    public static final String MESSAGE_CENTER_LIST = "messageCenterList";


    public static final String DOCUMENTS = "documents";


    public static final String I_F_T_T_T_SETUP = "IFTTTSetup";


    public static final String ABOUT_DOCK = "aboutDock";


    public static final String ROBOT_DETAILS = "robotDetails";


    public static final String ROBOT_LANGUAGE = "robotLanguage";


    /**
     * Word casing inside values is not consistent between constants, so do not infer one value's
     * spelling from another.
     */
    public static final String I_ROBOT_STORE = "irobotStore";


    public static final String I_ROBOT_BETA = "irobotBeta";


    public static final String ROBOT_HEALTH = "robotHealth";


    public static final String MY_HOME = "myHome";


    public static final String ACCOUNT = "account";


    public static final String DO_NOT_DISTURB = "doNotDisturb";


    public static final String PARTNER_SETUP = "partnerSetup";


    public static final String MANAGE_ACCOUNT = "manageAccount";


    public static final String NOTIFICATIONS = "notifications";


    public static final String CARE_MAINTENANCE = "careMaintenance";


    /**
     * The underscore in WI_FI does not appear in the value "wifiSettings".
     */
    public static final String WI_FI_SETTINGS = "wifiSettings";


    public static final String REPORT_PROBLEM = "reportProblem";


    public static final String CONNECTED_MOBILE_DEVICES = "connectedMobileDevices";


    public static final String CONNECTED_SERVICES = "connectedServices";


    public static final String FAVORITE_LIST = "favoriteList";


    public static final String MISSION_HISTORY_SUMMARY = "missionHistorySummary";


    public static final String MISSION_HISTORY_DETAILS = "missionHistoryDetails";


    public static final String SUPPORT = "support";


    public static final String SMART_HOME = "smartHome";


    public static final String SPACE_OVERVIEW = "spaceOverview";


    public static final String SPACE_DETAILS = "spaceDetails";


    public static final String PRODUCT_OVERVIEW = "productOverview";


    public static final String PRODUCT_DETAILS = "productDetails";

    /**
     * Static constants are not instance state, so every instance prints the same fixed
     * "AppScreenUri{}".
     */
    @Override
    public String toString() {
        return "AppScreenUri{" +
                "}";
    }
}
