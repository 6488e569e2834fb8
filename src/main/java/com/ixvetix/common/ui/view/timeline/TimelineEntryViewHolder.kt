/*
 * Binds one timeline entry's data onto a TimelineEntryView and touches only the parts whose values
 * differ from the data bound last time. The companion creates the view, applies the default
 * background when asked, and then wraps the view in a holder.
 */
package com.ixvetix.common.ui.view.timeline

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class TimelineEntryViewHolder(timelineEntry: TimelineEntryView) :
    RecyclerView.ViewHolder(timelineEntry) {

    /**
     * Last bound data. It is null until the first bind, so every comparison differs then and all
     * parts get set.
     */
    private var cachedData: TimeLineEntryData? = null

    fun bind(data: TimeLineEntryData, withAnimation: Boolean = true) {
        with(itemView as TimelineEntryView) {
            val isConnectorAnimationChanged = cachedData?.connectorType != data.connectorType
            if (isConnectorAnimationChanged) setConnectorAndNodeIcon(data, withAnimation)
            // A changed connector type takes the combined connector-and-node path above, so this
            // node-only branch runs only when the connector is unchanged.
            if (cachedData?.node != data.node && !isConnectorAnimationChanged) {
                setNodeIcon(
                    node = data.node,
                    entryView = data.entryType,
                    connectorType = data.connectorType
                )
                setBackgroundColorForActiveConnector(data.node, data.connectorType)
            }

            // A null title or time is passed as an empty string, so clearing the value also clears
            // the shown text.
            if (cachedData?.titleText != data.titleText) setTitle(data.titleText ?: "", data.entryType)
            if (cachedData?.timeText != data.timeText) setTimestamp(data.timeText ?: "")

            // Stored after all updates so that the next bind compares against this data.
            cachedData = data
        }
    }

    companion object {

        fun using(parent: ViewGroup, isBackgroundSet: Boolean): TimelineEntryViewHolder {
            val timelineEntryView = TimelineEntryView(parent.context)
            if (isBackgroundSet) timelineEntryView.setTimelineEntryViewDefaultBackgroundColor()
            return TimelineEntryViewHolder(timelineEntryView)
        }
    }
}
