/*
 * Defines the node states of a timeline entry and maps each one to the resource id used for its
 * icon. The choice depends on the entry type and, for Upcoming Secondary entries, also on the
 * connector type. The value -1 stands for no icon. Every variant is marked @Stable for Compose.
 */
package com.ixvetix.common.ui.view.timeline

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Stable
import com.ixvetix.common.ui.R

@Stable
sealed class TimelineNode {

    @Stable
    object Unknown : TimelineNode()

    @Stable
    object Complete : TimelineNode()

    @Stable
    object InProgress : TimelineNode()

    @Stable
    object Upcoming : TimelineNode()

    @Stable
    object Error : TimelineNode()

    /**
     * CustomImage and CustomAnimation carry their own id, which getResourceIconId returns
     * unchanged. The default id is -1, meaning no icon.
     */
    @Stable
    class CustomImage(@param:DrawableRes @field:DrawableRes val iconId: Int = -1) : TimelineNode()

    @Stable
    class CustomAnimation(@param:DrawableRes @field:DrawableRes val iconId: Int = -1) : TimelineNode()

    @DrawableRes
    fun getResourceIconId(
        entryType: TimelineEntryType,
        connectorType: TimelineConnectorType
    ): Int {
        /**
         * For Complete, Primary has its own drawable and every other listed type shares
         * timeline_node_event_active. For InProgress, Primary returns an R.raw resource while the
         * other types return drawables, so callers must handle both kinds. Error returns an R.raw
         * resource for every entry type. Any entry type not listed gives -1.
         */
        return when (this) {
            is Unknown -> -1 // No icon
            is Complete -> {
                when (entryType) {
                    TimelineEntryType.Primary -> R.drawable.timeline_node_complete
                    TimelineEntryType.Tertiary -> R.drawable.timeline_node_event_active
                    TimelineEntryType.Secondary -> R.drawable.timeline_node_event_active
                    TimelineEntryType.Start -> R.drawable.timeline_node_event_active
                    TimelineEntryType.End -> R.drawable.timeline_node_event_active
                    else -> -1
                }
            }
            is InProgress -> {
                when (entryType) {
                    TimelineEntryType.Primary -> R.raw.timeline_node_inprogress_la
                    TimelineEntryType.Tertiary -> R.drawable.timeline_node_event_active
                    TimelineEntryType.Secondary -> R.drawable.timeline_node_event_active
                    TimelineEntryType.Start -> R.drawable.timeline_node_event_active
                    TimelineEntryType.End -> R.drawable.timeline_node_event_active
                    else -> -1
                }
            }
            is Upcoming -> {
                when (entryType) {
                    TimelineEntryType.Primary -> R.drawable.timeline_node_upcoming
                    TimelineEntryType.Tertiary -> R.drawable.timeline_node_upcoming
                    TimelineEntryType.Secondary -> {
                        // For example, an Upcoming Secondary node with an Inactive connector gets
                        // timeline_node_finish_upcoming, and any other connector gives
                        // timeline_node_event_inactive.
                        when (connectorType) {
                            TimelineConnectorType.Inactive -> R.drawable.timeline_node_finish_upcoming
                            else -> R.drawable.timeline_node_event_inactive
                        }
                    }
                    TimelineEntryType.Start -> R.drawable.timeline_node_start_upcoming
                    TimelineEntryType.End -> R.drawable.timeline_node_finish_upcoming
                    else -> -1
                }
            }
            is Error -> R.raw.timeline_node_error_la
            is CustomImage -> iconId
            is CustomAnimation -> iconId
        }
    }
}
