package com.ixvetix.common.ui.view.timeline

/**
 * One entry of a [TimelineView], found again by uid. A null type is shown as
 * [TimelineEntryType.Unknown].
 */
data class TimeLineEntryData(
    val uid: String,
    val timelineEntryType: TimelineEntryType?,
    val node: TimelineNode,
    val connectorType: TimelineConnectorType,
    val titleText: String?,
    val timeText: String?
) {
    val entryType: TimelineEntryType get() = timelineEntryType ?: TimelineEntryType.Unknown
}
