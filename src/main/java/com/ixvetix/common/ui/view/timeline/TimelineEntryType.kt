/*
 * Enumerates the kinds of timeline entry, including start and end markers and an Unknown fallback.
 */
package com.ixvetix.common.ui.view.timeline

enum class TimelineEntryType {
    Primary,
    Secondary,
    Start,
    End,
    Tertiary,
    Unknown;
}
