package com.ixvetix.home.midjob

/**
 * State of event.
 */

internal enum class TimelineEventState {
    /**
     * Declaration order fixes ordinals, so reordering changes any ordinal-based comparison.
     */
    ComingUp,
    InProgress,
    Incomplete,
    Complete,
}
