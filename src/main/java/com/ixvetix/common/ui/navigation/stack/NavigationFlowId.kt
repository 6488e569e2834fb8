/*
 * Holds the string identifiers of the app's navigation flows as compile-time constants. Most
 * values match their Kotlin names exactly, with the exceptions noted below.
 */
package com.ixvetix.common.ui.navigation.stack

/**
 * Identifiers of the app's navigation flows.
 */
object NavigationFlowId {
    /**
     * Being const val, each identifier is inlined at use sites and can serve as a when branch or
     * annotation argument.
     */
    const val AppMainMenu = "AppMainMenu"
    /**
     * The value is "Timeline" with a lowercase l, unlike the constant's name, so any code matching
     * on the string must use this spelling.
     */
    const val TimeLine = "Timeline"
    const val ScheduleList = "ScheduleList"
    const val ScheduleEditorContainer = "ScheduleEditorContainer"
    /**
     * The value "InfoScreen" differs from the constant's name, so string comparisons and logs show
     * InfoScreen rather than GenericInfoScreen.
     */
    const val GenericInfoScreen = "InfoScreen"
    const val IFTTTConnectedService = "IFTTTConnectedService"
    const val ChildLockSetting = "ChildLockSetting"
    const val RobotHealth = "RobotHealth"
    const val RobotHealthHelp = "RobotHealthHelp"
    const val HouseholdEditor = "HouseholdEditor"
    /**
     * WifiSettings and WiFiDetails are cased differently in both name and value, and identifiers
     * are compared as exact, case-sensitive strings.
     */
    const val WifiSettings = "WifiSettings"
    const val WiFiDetails = "WiFiDetails"
    const val RobotSettings = "RobotSettings"
    const val ChargingLightRingSetting = "ChargingLightRingSetting"
    const val ProductDetail = "ProductDetail"
    const val Splash = "Splash"
    const val SpaceDetails = "SpaceDetails"
    const val StartSmartClean = "StartSmartClean"
    const val ReturnHomeSetup = "ReturnHomeSetup"
    const val PrivacySettings = "PrivacySettings"
    const val HomeSettings = "HomeSettings"
    const val RebootRobot = "RebootRobot"
    const val BlockingScreen = "BlockingScreen"
    const val PersonalizedOffersList = "PersonalizedOffersList"
    const val ContextualMessage = "ContextualMessage"
    const val MessageCenterTemplate = "MessageCenterTemplate"
    const val NotificationCenter = "NotificationCenter"
    const val HomeMonitoringDetails = "HomeMonitoringDetails"
    const val HomeMonitoringDiscovery = "HomeMonitoringDiscovery"
    /**
     * The HomeMonitoring entries share a common prefix but are independent identifiers, with no
     * grouping beyond the spelling.
     */
    const val HomeMonitoringMissionTypeSelector = "HomeMonitoringMissionTypeSelector"
    const val HomeMonitoringMissionInitiation = "HomeMonitoringMissionInitiation"
    const val HomeMonitoringLiveView = "HomeMonitoringLiveView"
    const val HomeMonitoringLiveViewEnded = "HomeMonitoringLiveViewEnded"
    const val MonitoringMissionDetails = "MonitoringMissionDetails"
    const val AccountRegistration = "AccountRegistration"
    const val ChangeEmailScreen = "ChangeEmailScreen"
    const val EmailVerificationScreen = "EmailVerificationScreen"
    const val AppLegalInfo = "AppLegalInfo"
    const val WebView = "WebView"
    const val DeveloperMenu = "DeveloperMenu"
    const val FavoriteList = "FavoriteList"
    const val FavoriteEditor = "FavoriteEditor"
    const val CommonComponentDemo = "CommonComponentDemo"
    const val DrbUpdateDevOptions = "DrbUpdateDevOptions"
    const val Troubleshooting = "Troubleshooting"
    const val AppReview = "AppReview"
    const val MapPrivacySettings = "MapPrivacySettings"
    const val VoiceAssistants = "VoiceAssistants"
    const val VoiceAssistantInterstitial = "VoiceAssistantInterstitial"
    const val AssetChangeName = "AssetChangeName"
    const val MapCopyMessage = "MapCopyMessage"
    const val CoachingDevOptions = "CoachingDevOptions"
    const val ForcedMappingRun = "ForcedMappingRun"
    const val MappingTipFlow = "MappingTipFlow"
    const val ScriptedNavigation = "ScriptedNavigation"
    const val MapDebugger = "MapDebugger"
    const val NewFeature = "NewFeature"
    const val ReturnHomeCleaningPaused = "ReturnHomeCleaningPaused"
    const val WaypointOverflowMenu = "WaypointOverflowMenu"
    const val MappingRunLoading = "MappingRunLoading"
    const val WaypointNameEditor = "WaypointNameEditor"
    const val DeveloperMissionTimeline = "DeveloperMissionTimeline"
    const val GuidedMapFlow = "GuidedMapFlow"
    const val GuidedMapFlowIntro = "GuidedMapFlowIntro"
    const val AutomationSetup = "AutomationSetup"
    const val CleaningPreferences = "CleaningPreferences"
    const val ProductSelectorList = "ProductSelectorList"

    // Do Not Disturb
    const val DoNotDisturbList = "DoNotDisturbList"
    /**
     * These values match their constant names, so the DoNotDisturb prefix appears in the string as
     * well.
     */
    const val DoNotDisturbEditor = "DoNotDisturbEditor"
    const val DoNotDisturbHelp = "DoNotDisturbHelp"

    const val HelpDetails = "HelpDetails"

    const val PersonalizedProductFeed = "PersonalizedProductFeed"

    /**
     * MissionInitiation is a different identifier from HomeMonitoringMissionInitiation above, even
     * though the words overlap.
     */
    const val MissionInitiation = "MissionInitiation"
    const val MissionSurvey = "MissionSurvey"
}
