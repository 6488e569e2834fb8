/*
 * Thirteen constants for how a history entry ended; None is an ordinary constant, not null.
 */
package com.ixvetix.data.mission

enum class AssetMissionHistoryCompletionStatus {
    Completed,
    Full,
    Empty,
    Stuck,
    Canceled,
    LowBattery,
    ClockError,
    Busy,
    Incomplete,
    IncompleteCanReturn,
    DndEnd,
    ReturnHomeEnd,
    None

}
