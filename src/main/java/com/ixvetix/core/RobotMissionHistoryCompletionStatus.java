/*
 * Thirteen ways a history mission can end, used by RobotMissionHistoryItem; None comes first, with
 * ordinal zero.
 */
package com.ixvetix.core;

/** RobotMissionHistoryCompletionStatus values. */
public enum RobotMissionHistoryCompletionStatus {
    None,
    Busy,
    Canceled,
    ClockError,
    Completed,
    DndEnd,
    Empty,
    Full,
    Incomplete,
    IncompleteCanReturn,
    LowBattery,
    ReturnHomeEnd,
    Stuck,
    ;
}
