package com.ixvetix.core;

/**
 * Enumeration of reasons why certain commads may not be available.
 */
public enum CommandUnavailableResult {

    /**
     * None Default state, command is available.
     */
    None,

    /**
     * Error (Read Descriptor.robotError for details).
     */
    Error,

    /**
     * Command refused due to robot readiness state (Read Descriptor.robotReadinessState for details).
     */
    StartRefuseReason,

    /**
     * Command conditionally refused due to robot readiness (Read Descriptor.conditionalReadinessStates for details).
     */
    ConditionalStartRefuseReason,

    /**
     * Some mission is running on robot already.
     */
    RunningMission,

    /**
     * Command is available only during a running mission.
     */
    NotInMission,

    /**
     * Robot on dock.
     */
    RobotOnDock,

    /**
     * Robot not connected to cloud
     */
    RobotNotConnected,

    /**
     * Command is not supported by EVAC.
     */
    EvacCommandNotSupported,

    /**
     * Skip start new job.
     */
    SkipStartingNewJob,

    /**
     * Skip going to new space.
     */
    SkipGoingToNewSpace,

    /**
     * Skip location not available.
     */
    SkipLocationNotAvailable,

    /**
     * Skip no Map info.
     */
    SkipNoMapInfo,

    /**
     * Skip returning home to charge battery.
     */
    SkipReturningHomeToChargeBattery,

    /**
     * Skip returning home to refill tank.
     */
    SkipReturningHomeToRefillTank,

    /**
     * Skip returning home to empty bin.
     */
    SkipReturningHomeToEmptyBin,

    /**
     * Skip returning home because mission is finished.
     */
    SkipReturningHomeMissionFinished,

    /**
     * Skip returning home user sent to dock.
     */
    SkipReturningHomeUserSentToDock,

    /**
     * Skip returning home for some other reason.
     */
    SkipReturningHomeOtherReason,

    /**
     * Skip resumable error.
     */
    SkipResumableError,

    /**
     * Skip fatal error.
     */
    SkipFatalError,

    /**
     * Skip relocalizing.
     */
    SkipRelocalizing,

    /**
     * Skip discovering.
     */
    SkipDiscovering,

    /**
     * Skip if the pad is wet.
     */
    SkipPadWetOut,

    /**
     * Skip paused.
     */
    SkipPaused,

    /**
     * Skip charging.
     */
    SkipCharging,

    /**
     * Skip resuming.
     */
    SkipResuming,

    /**
     * Skip if another job/cycle is actively running.
     */
    SkipInProgress,

    /**
     * Skip condition where current job or cycle is not a cleaning mission
     */
    SkipNotCleaningMission,

    /**
     * Unknown reason.
     */
    Unknown;
}
