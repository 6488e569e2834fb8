/*
 * Collects string keys that name the kinds of generic forms, one public constant per form, with no
 * logic beyond a no-op constructor and a fixed toString. No two constants shown share a value, so
 * a key read back maps to exactly one constant.
 */
package com.ixvetix.core;

public final class GenericFormTypes {

    /**
     * Values are mostly the constant name rewritten in upper camel case, but the mapping is not
     * uniform. Compare against the constant itself rather than rebuilding a value from its name,
     * and note that comparisons on these strings are case-sensitive.
     */
    public static final String CLEANING_PREFERENCE_LIST = "CleaningPreferenceList";

    public static final String COACHING_DEVELOPER_OPTIONS = "CoachingDeveloperOptions";

    public static final String DEVELOPER_MENU_ADJACENT_INNOVATIONS_USE_CASE = "DeveloperMenuAdjacentInnovationsUseCase";

    public static final String DEVELOPER_MENU_COMMON_DEBUG_USE_CASE = "DeveloperMenuCommonDebugUseCase";

    public static final String DEVELOPER_MENU_DRB_USE_CASE = "DeveloperMenuDrbUseCase";

    public static final String DEVELOPER_MENU_ECOSYSTEM_HOME_EXPERIENCES_USE_CASE = "DeveloperMenuEcosystemHomeExperiencesUseCase";

    public static final String DEVELOPER_MENU_MAIN_USE_CASE = "DeveloperMenuMainUseCase";

    public static final String DEVELOPER_MENU_MAPPING_PLATFORM_USE_CASE = "DeveloperMenuMappingPlatformUseCase";

    public static final String DEVELOPER_MENU_MAP_SOURCE_SELECTOR_USE_CASE = "DeveloperMenuMapSourceSelectorUseCase";

    public static final String DEVELOPER_MENU_MAP_SELECTOR_USE_CASE = "DeveloperMenuMapSelectorUseCase";

    public static final String DEVELOPER_MENU_MOBILE_APP_EVOLUTION_USE_CASE = "DeveloperMenuMobileAppEvolutionUseCase";

    public static final String DEVELOPER_MENU_PERSONALIZED_EXPERIENCE_USE_CASE = "DeveloperMenuPersonalizedExperienceUseCase";

    public static final String DEVELOPER_MENU_PLATFORM_USE_CASE = "DeveloperMenuPlatformUseCase";

    public static final String DEVELOPER_MENU_PROVISIONING_USE_CASE = "DeveloperMenuProvisioningUseCase";

    public static final String DEVELOPER_MENU_TURBO_USE_CASE = "DeveloperMenuTurboUseCase";

    public static final String DISPLAY_LIGHT_SETTING_FORM = "DisplayLightSettingForm";

    public static final String EDGE_CLEAN_FORM = "EdgeCleanForm";

    public static final String EVERY_TIME_TEAMING_USE_CASE = "EveryTimeTeamingUseCase";

    public static final String GENTLE_MODE_FORM = "GentleModeForm";

    /**
     * Here the value carries a UseCase suffix that the constant name lacks. Many form constants
     * below follow this pattern, such as the pad wash, suction level and cleaning power keys,
     * while others such as PAD_DRY_SETTING_FORM do not.
     */
    public static final String JET_SPRAY_AMOUNT_FORM = "JetSprayAmountFormUseCase";

    public static final String MAP_AREA_OPTION_MENU_USE_CASE = "MapAreaOptionMenuUseCase";

    public static final String MESS_MAKER_FORM = "MessMakerForm";

    /**
     * The value begins with the whole MESS_MAKER_FORM value, so a startsWith test against that key
     * also matches this one; only exact equality tells them apart.
     */
    public static final String MESS_MAKER_FORM_ONBOARDING = "MessMakerFormOnboarding";

    public static final String NAV_STRATEGY_FORM = "NavStrategyForm";

    public static final String OBSTACLE_DETECTION_FORM = "ObstacleDetectionForm";

    public static final String PAD_DIRTY_PAUSE_FORM = "PadDirtyPauseFormUseCase";

    public static final String PAD_DRY_DURATION_FORM = "PadDryDurationFormUseCase";

    /**
     * Has no UseCase suffix, unlike the neighbouring PAD_DRY_DURATION_FORM, so the two pad dry
     * keys differ in more than their middle word.
     */
    public static final String PAD_DRY_SETTING_FORM = "PadDrySettingForm";

    public static final String PAD_PLATE_WETNESS_LEVEL_FORM = "PadPlateWetnessLevelFormUseCase";

    public static final String PAD_WASH_RETURN_FORM = "PadWashReturnFormUseCase";

    public static final String PAD_WASH_USE_HOT_WATER_FORM = "PadWashUseHotWaterFormUseCase";

    public static final String PAD_WASH_WATER_TEMPERATURE_FORM = "PadWashWaterTemperatureFormUseCase";

    public static final String PAD_WASH_WETOUT_FREQUENCY_FORM = "PadWashWetoutFrequencyFormUseCase";

    public static final String SUCTION_LEVEL_FORM = "SuctionLevelFormUseCase";

    /**
     * Differs from SUCTION_LEVEL_FORM only by the digit 4 before Form, so the two are easy to
     * confuse but never equal.
     */
    public static final String SUCTION_LEVEL4_FORM = "SuctionLevel4FormUseCase";

    public static final String TRACK_FORM_USE_CASE = "TrackFormUseCase";

    /**
     * The acronym stays fully upper case in the value, AQIScaleSettingForm, unlike the camel-case
     * words around it.
     */
    public static final String AQI_SCALE_SETTING_FORM = "AQIScaleSettingForm";

    /**
     * Declared final static rather than static final; the modifier order has no effect, so this is
     * an ordinary constant like the rest.
     */
    public final static String ASSET_VIEW_DATA_FORM = "AssetViewDataForm";

    public static final String AUTO_EVAC_FREQUENCY_FORM = "AutoEvacFrequencyFormUseCase";

    public static final String BIN_FULL_BEHAVIOR_FORM = "BinFullBehaviorFormUseCase";

    public static final String CARPET_BOOST_FORM = "CarpetBoostFormUseCase";

    public static final String CHARGING_LIGHT_RING_PATTERN_FORM = "ChargingLightRingPatternFormUseCase";

    public static final String CHILD_LOCK_SETTING = "ChildLockSetting";

    public static final String CLEANING_PASSES_FORM = "CleaningPassesFormUseCase";

    public static final String CLEANING_POWER_FORM = "CleaningPowerFormUseCase";

    public static final String DEMO_MODE_FORM = "DemoModeFormUseCase";

    // Detergent
    public static final String DETERGENT_CLEANING_SOLUTION_FORM = "DetergentCleaningSolutionFormUseCase";

    /**
     * The value ends in FormView rather than Form or FormUseCase.
     */
    public static final String HOUSEHOLD_MANAGEMENT_FORM_VIEW = "HouseholdManagementFormView";

    public static final String CHANGE_HOUSEHOLD_NAME_FORM = "ChangeHouseholdNameForm";

    public static final String WET_MOPPING_BEHAVIOR_FORM = "WetMoppingBehaviorFormUseCase";

    public static final String RECONNECT_OR_CHANGE_WIFI = "ReconnectOrChangeWifi";

    /**
     * The value spells WiFi with a capital F, which the constant name does not show; WIFI_DETAILS
     * below uses the same spelling.
     */
    public static final String WIFI_SETTING = "WiFiSetting";

    public static final String WIFI_DETAILS = "WiFiDetails";

    public static final String ACCOUNT_FEATURE_SWITCHES = "AccountFeatureSwitches";

    public static final String ACCOUNT_FLAGS = "AccountFlags";

    public static final String REMOTE_CONFIG = "RemoteConfig";

    public static final String APP_FLIP = "AppFlip";

    public static final String LEGAL_INFO = "LegalInfo";

    public static final String ROOT_SETTING_LIST = "RootSettingList";

    public static final String SETTINGS_DOCK_CONTROLS_LIST = "SettingsDockControlsList";

    public static final String NETWORK_STATISTICS = "NetworkStatistics";

    public static final String CHANGE_AUDIO_VOLUME_FORM = "ChangeAudioVolumeFormUseCase";

    public static final String CHANGE_ASSET_NAME = "ChangeAssetName";

    public static final String ASSET_LANGUAGE_FORM = "AssetLanguageFormUseCase";

    public static final String ABOUT_DOCK = "AboutDock";

    public static final String PRIVACY_MAPPING = "PrivacyMapping";

    public static final String ABOUT_LIST = "AboutList";

    /**
     * Public and stateless, so instances carry no data; the constants are reached through the
     * class name and need no instance.
     */
    public GenericFormTypes() {}

    /**
     * Always returns GenericFormTypes{} since no fields are printed; instances keep Object's
     * identity-based equals and hashCode.
     */
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("GenericFormTypes{");

        stringBuilder.append("}");

        return stringBuilder.toString();
    }

}
