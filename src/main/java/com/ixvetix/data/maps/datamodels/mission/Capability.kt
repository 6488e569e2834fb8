package com.ixvetix.data.maps.datamodels.mission

/**
 * Entry order sets each ordinal, so inserting or reordering shifts every later ordinal. Renaming
 * an entry changes what name() returns and what valueOf accepts.
 */
enum class Capability {
    Unknown,
    DetectBinFull,
    CarpetBoost, // CarpetBoost covers carpet detection, control and auto boost capabilities
    EdgeClean,
    VeryLowPowerMode,
    SingleLanguageOta,
    MultiLanguageOta,
    Maps,
    /**
     * Kept separate from the MapTypeSupported entry of the same name, though both carry the same
     * note.
     */
    StaticMaps, // should be assigned to perimeter only maps
    PersistentMaps, // should be assigned to maps with persistent room layouts
    StaticUmfMaps,
    MultiCleaningPasses,
    TwoCleaningPasses,
    AutoCleaningPasses,
    RemoteAndLocalOta,
    RemoteAndLocalAndMetaOta,
    PersistentPasses,
    ReportRelativeLocation,
    CurrentLocation,
    CleaningPreferences,
    ConfigurableServices,
    AreaCleaned,
    CombinedHelpVideo,
    BinPause,
    VaccumHigh,
    Bin,
    UploadLogs,
    CleaningPresets, // set clean order independent of cleaning preferences
    WifiHeatMaps,
    FiveGHzProvisioning,
    DockEvacuationHistory,
    ScheduleOnceDaily,   // perimter map only
    ScheduleMultiple,
    /**
     * Each schedule version is its own entry, so a check for one version does not match another.
     */
    V2ScheduleMultiple,
    V3ScheduleMultiple,
    ScheduleSettings,
    Pad,
    Tank,
    V3WifiProvisioning,
    DockCommunication,
    ChildLock,
    CutHeight,
    Teaming,
    KOZ,
    WifiDeviceLocalization, // Wifi fingerprinting
    MissionTimelineRequest,
    BleDeviceLocalization,
    PMapContinuousLearning,
    PMapNoMopZones,
    PMapsRegionAndZoneTags,
    PMapAdditionalCleaningPreferences,
    Zones,
    PrioritizedDirectedRoomCleaning,
    TileScanMode,
    LanguageSelection,
    ODOA,
    StartMissionWithBinFull,   //allow mission to start even with bin full
    AttestationCertificate,    // for robot self firmware validation
    EncryptedImageDownload,
    TimeBox,
    GentleMode,               // pub sub based setting
    /**
     * A robot may report GentleMode, GentleModeV2 or both, and each is checked on its own.
     */
    GentleModeV2,             // cmd-based setting
    DockEndNow,
    MBSlamNavigation,
    VSlamNavigation,
    SecureMessagingV1,
    SecureMessagingV2,
    RobotHealth,
    OneMapLimit,
    PMapLimitedLearning,
    PMapRestrictedLearning,
    OperatingModeVacuum,
    OperatingModeMop,
    OperatingModeVacuumAndMop,
    OperatingModeVideoStream,
    OperatingModeTraveling,
    OperatingModeVacMopComboOnly,
    OperatingModeScrubbing,
    OperatingModeMopOnly,
    OperatingModeVacThenMop,
    DarkTimeAlertMsg,
    SkipCommand,
    MidMissionEditing,
    NamedShadow,
    PreMissionReminders,       // clean and virtual wall reminders before mission starts
    OdoaFeatForwarding,
    GuidedMapFlow,
    AddOnHwLapisSupport,   // is this robot a Lapis robot
    AddOnHwLapisEnabled,
    GenericTimeline,           // Robots that support the generic timeline approach
    SoftwareScrub,
    SmartClean,
    PadPlateWetnessLevel,
    SuctionLevel,
    PadWashing,
    AreaBasedPadWashing,
    ZoneBasedPadWashing,
    PadDirtyPause,
    PadDryAllow,
    MopLift,
    PersistentMaps2,
    P2MapEditing,
    P2MapEditableFurniture,
    /**
     * supports3D() checks this entry.
     */
    Perspective3DMap,
    DigitalSpotClean,
    /**
     * The last entry, so new capabilities appended here leave existing ordinals unchanged.
     */
    Matter
}
