package com.ixvetix.core;

/**
 * Constants keep their declared order. Inserting one shifts the ordinal() of every constant after
 * it, and valueOf throws IllegalArgumentException for any name not listed here, including a wrong
 * case.
 */
public enum SettingsServiceState {
    /**
     * Provides state for Settings ChangeMissionSettingsState
     */
    ChangeMissionSettingsState,
    /**
     * Provides state for Settings ChangeNameState
     */
    ChangeNameState,
    /**
     * Provides state for Settings RefreshCleaningPresetCustomizedState
     */
    RefreshCleaningPresetCustomizedState,
    /**
     * Provides state for Settings VeryLowPowerModeSupported
     */
    VeryLowPowerModeSupported,
    /**
     * Provides state for Settings PushRegistrationTokenSupported
     */
    PushRegistrationTokenSupported,
    /**
     * Provides state for Settings RestoreDefaultSupported
     */
    RestoreDefaultSupported,
    /**
     * Provides state for Settings CombineHelpVideoSupported
     */
    CombineHelpVideoSupported,
    /**
     * Provides state for Settings AreaCleanSupported
     */
    AreaCleanSupported,
    /**
     * Provides state for Settings RemoteResetSupported
     */
    RemoteResetSupported,
    /**
     * Provides state for Settings TimeBoxSupported
     */
    TimeBoxSupported,
    /**
     * Provides state for Settings CleaningPreferenceSupported
     */
    CleaningPreferenceSupported,
    /**
     * Provides state for Settings CleaningPresetSupported
     */
    CleaningPresetSupported,
    /**
     * Provides state for Settings DockCommunicationSupported
     */
    DockCommunicationSupported,
    /**
     * Provides state for Settings AboutDockSupported
     */
    AboutDockSupported,
    /**
     * Provides state for Settings PadWetnessSupported
     */
    PadWetnessSupported,
    /**
     * Provides state for Settings RankOverlapSupported
     */
    RankOverlapSupported,
    /**
     * Provides state for Settings SuctionLevelSupported
     */
    SuctionLevelSupported,
    /**
     * Provides state for Settings MissionTimelineSupported
     */
    MissionTimelineSupported,
    /**
     * Provides state for Settings PadPlateWetnessSupported
     */
    PadPlateWetnessSupported,
    /**
     * Provides state for Settings NameChanged
     */
    NameChanged,
    /**
     * Provides state for Settings ResetAllowedChanged
     */
    ResetAllowedChanged,
    /**
     * Provides state for Settings RegistrationDateChanged
     */
    RegistrationDateChanged,
    /**
     * Provides state for Settings BatteryTypeChanged
     */
    BatteryTypeChanged,
    /**
     * Provides state for Settings BatteryMaxPercentageChanged
     */
    BatteryMaxPercentageChanged,
    /**
     * Provides state for Settings TimezoneChanged
     */
    TimezoneChanged,
    /**
     * Provides state for Settings StandbyModeWebAddressChanged
     */
    StandbyModeWebAddressChanged,
    /**
     * Provides state for Settings LogUploadChanged
     */
    LogUploadChanged,
    /**
     * Provides state for Settings TileScanModeChanged
     */
    TileScanModeChanged,
    /**
     * Unlike its neighbours, this constant and the next carry no description. Their place in the
     * sequence still fixes their ordinals.
     */
    LanguageSettingChanged,
    MapSettingChanged,
    /**
     * Provides state for Settings ScheduleTypeChanged
     */
    ScheduleTypeChanged,
    /**
     * These four constants are also undocumented. Moving any of them changes the ordinals of
     * everything from here down to Invalid.
     */
    ScheduleSettingStyleChanged,
    CarpetBoostSettingChanged,
    MultiPassSettingChanged,
    CleaningPassesSettingChanged,
    /**
     * Provides state for Settings PauseOnBinFullChanged
     */
    PauseOnBinFullChanged,
    /**
     * Provides state for Settings RobotSuctionLevelChanged
     */
    RobotSuctionLevelChanged,
    /**
     * Provides state for Settings EdgeCleanChanged
     */
    EdgeCleanChanged,
    /**
     * Provides state for Settings CleaningPresetChanged
     */
    CleaningPresetChanged,
    /**
     * Provides state for Settings ChargingLightPatternChanged
     */
    ChargingLightPatternChanged,
    /**
     * Provides state for Settings PadWashWetoutFrequencyChanged
     */
    PadWashWetoutFrequencyChanged,
    /**
     * Provides state for Settings DemoModeChanged
     */
    DemoModeChanged,
    /**
     * Provides state for Settings PadDryDurationChanged
     */
    PadDryDurationChanged,
    /**
     * Provides state for Settings PadWashWaterTemperatureChanged
     */
    PadWashWaterTemperatureChanged,
    /**
     * Provides state for Settings PadWashUseHotWaterChanged
     */
    PadWashUseHotWaterChanged,
    /**
     * Provides state for Settings DetergentCleaningSolutionChanged
     */
    DetergentCleaningSolutionChanged,
    /**
     * Provides state for Settings PadWashReturnChanged
     */
    PadWashReturnChanged,
    /**
     * Provides state for Settings AutoEvacFrequencyChanged
     */
    AutoEvacFrequencyChanged,
    /**
     * Provides state for Settings AudioVolumePatternChanged
     */
    AudioVolumePatternChanged,
    /**
     * Provides state for Settings BinTypeChanged
     */
    BinTypeChanged,
    /**
     * Provides state for Settings BetaFeatureSettingChanged
     */
    BetaFeatureSettingChanged,
    /**
     * Provides state for MockRobot Settings RegistrationDateChanged
     */
    MockRobotRegistrationDateChanged,
    /**
     * Provides state for wetness level changed
     */
    RobotPadPlateWetnessChanged,
    /**
     * Provides state for wetness level changed
     */
    WetnessLevelChanged,
    /**
     * Provides state for wetness changed
     */
    RobotPadWetnessChanged,
    /**
     * Provides state for rank overlap changed
     */
    RobotRankOverlapChanged,
    /**
     * Provides state for pad category changed
     */
    RobotPadCategoryChanged,
    /**
     * Provides state for Settings child lock changed
     */
    ChildLockChanged,
    /**
     * Provides state for Settings cleaning power changed
     */
    CleaningPowerChanged,
    /**
     * Provides state for Settings nav strategy changed
     */
    NavStrategyChanged,
    /**
     * Provides state for Settings DockEndNowSupported
     */
    DockEndNowSupported,
    /**
     * Provides state for Settings gentle mode changed
     */
    GentleModeSettingChanged,
    /**
     * Fired to indicate that the robot is now considered registered
     */
    RegisteredChanged,
    /**
     * Provides state for Settings setRoomConfinementSettingPatternChanged changed
     */
    RoomConfinementChanged,
    /**
     * Provides state for Settings UserCleaningTitleId changed
     */
    CleaningTitleIdChanged,
    /**
     * Provides state for Evac allowed/disallowed changed.
     */
    EvacAllowedChanged,
    /**
     * Provides state for Settings FluidReplenishmentAllowedChanged
     */
    FluidReplenishmentAllowedChanged,
    /**
     * Provides state for Settings ReadinessPrecheckChanged
     */
    ReadinessPrecheckChanged,
    /**
     * Provides state for Settings ReadinessPrecheckTimeChanged
     */
    ReadinessPrecheckTimeChanged,
    /**
     * Provides state for Settings DisplayLightChanged
     */
    DisplayLightChanged,
    /**
     * Provides state for Settings AQIScaleChanged
     */
    AQIScaleChanged,
    /**
     * Provides state for Settings PadDirtyPauseControlChanged
     */
    PadDirtyPauseControlChanged,
    /**
     * Provides state for Settings PadDryAllowControlChanged
     */
    PadDryAllowControlChanged,
    /**
     * Provides state for Settings FlushSluiceControlChanged
     */
    FlushSluiceControlChanged,
    // Invalid is not a valid value.
    Invalid
}
