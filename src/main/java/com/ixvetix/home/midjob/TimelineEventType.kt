/*
 * Kinds of timeline entries, each optionally mapped to a title string resource for display.
 */
package com.ixvetix.home.midjob

import com.ixvetix.home.R
import com.ixvetix.irobotui.util.StringResource

/**
 * Type of a timeline event.
 */
internal enum class TimelineEventType {
    Start,
    Finish,
    Cleaning,
    Skipped,
    CleaningCancelled,
    PadWash,
    EmptyBin,
    Charge,
    Error,
    Cancelled,
    Paused;

    /**
     * Returns null for Cleaning, Skipped, CleaningCancelled and Error, which have no fixed title
     * here, so callers must handle a missing title.
     */
    fun getTitle(): StringResource? {
        return when (this) {
            Start -> StringResource.Id(R.string.timeline_text_start)
            Finish -> StringResource.Id(R.string.timeline_text_finish)
            PadWash -> StringResource.Id(R.string.timeline_text_pad_wash)
            EmptyBin -> StringResource.Id(R.string.status_action_title_empty_bin)
            Charge -> StringResource.Id(R.string.status_text_charging)
            Cancelled -> StringResource.Id(R.string.timeline_text_cancelled)
            Paused -> StringResource.Id(R.string.status_text_paused)
            else -> null
        }
    }
}
