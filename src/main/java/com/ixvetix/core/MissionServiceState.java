/*
 * Enumerates the kinds of mission-service state, from mission status and charging to dock
 * statuses, log streams and timeline data, ending with Invalid.
 */
package com.ixvetix.core;

public enum MissionServiceState {
    MissionStatus,
    CommandReadiness,
    Charging,
    ChargingError,
    Binfull,
    TankLow,
    AudioPlaying,
    ChannelSuffix,
    PauseTimeRemaining,
    Training,
    SpotCleaning,
    MissionCommand,
    MissionDuration,
    BatteryLevel,
    DockInfo,
    TankLevel,
    EvacDockMode,
    EvacDockStatus,
    RefillDockMode,
    RefillDockStatus,
    PadWashMode,
    PadWashDockStatus,
    PadDryMode,
    PadDryDockStatus,
    LogStreamState,
    LogStreamData,
    RunActionCommandType,
    RunActionMapId,
    QueryCommandReadinessResponse,
    MissionTimelineJson,
    MissionTimelineData,
    MissionTimelineVersion,
	CommonErrorDockStatus,
    /**
     * Invalid is last, so inserting a constant before it shifts its ordinal.
     */
    Invalid;
}
