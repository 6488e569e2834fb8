package com.ixvetix.core;

/**
 * Declaration order sets ordinal() and the order of values(). Unlike SettingsServiceState, this
 * enum has no Invalid sentinel, so every constant is a real command.
 */
public enum SettingsUIServiceCommand {
    /**
     * Command SelectCleaningPreset
     */
    SelectCleaningPreset,
    /**
     * Command SetCleaningPreference
     */
    SetCleaningPreference,
    /**
     * Command FetchCleaningPreferences
     */
    FetchCleaningPreferences,
    /**
     * Command RestoreDefaultPreferences
     */
    RestoreDefaultPreferences,
    /**
     * Command UpdateSetting
     */
    UpdateSetting,
    /**
     * Command to start cleaning preference flow
     */
    StartCleanPreferenceFlow,
    /**
     * Command to stop cleaning preference flow
     */
    StopCleanPreferenceFlow,
    /**
     * Application opens settings view
     */
    SettingsViewOpened,
    /**
     * Application closes settings view
     */
    SettingsViewClosed,
    /**
     * Sent when clear map report is toggled
     */
    SettingsViewClearMapReportToggled,
    /**
     * Sent when stand by mode is clicked
     */
    SettingsViewStandbyModeClicked,
    /**
     * Sent when robot name is changed
     */
    SettingsViewRobotNameChanged
}
