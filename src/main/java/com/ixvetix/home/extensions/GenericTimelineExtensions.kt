/*
 * Maps a core GenericTimelineEntry onto the UI TimeLineEntryData, translating the node type
 * one-to-one and resolving the title through DynamicResourcesUtils when a Context is available.
 */
package com.ixvetix.home.extensions

import android.content.Context
import com.ixvetix.common.ui.view.timeline.TimeLineEntryData
import com.ixvetix.common.ui.view.timeline.TimelineConnectorType
import com.ixvetix.common.ui.view.timeline.TimelineNode
import com.ixvetix.core.GenericTimelineEntry
import com.ixvetix.core.GenericTimelineNodeType
import com.ixvetix.core.platform.resources.DynamicResourcesUtils

/**
 * With a null context the raw title is used unchanged, so an entry built without a Context shows
 * its title key as text. The second argument is always null and the connector is always None.
 */
fun GenericTimelineEntry.toPlatformData(context: Context?) =
        TimeLineEntryData(
                uid,
                null,
                when(this.nodeType) {
                    // This when has no else branch, so as an expression it must cover every
                    // GenericTimelineNodeType. Adding a new node type stops compiling until it is
                    // mapped here.
                    GenericTimelineNodeType.Upcoming -> TimelineNode.Upcoming
                    GenericTimelineNodeType.Complete -> TimelineNode.Complete
                    GenericTimelineNodeType.Error -> TimelineNode.Error
                    GenericTimelineNodeType.InProgress -> TimelineNode.InProgress
                    GenericTimelineNodeType.Unknown -> TimelineNode.Unknown
                },
                TimelineConnectorType.None,
                context?.run { DynamicResourcesUtils.getString(this, title) } ?: title,
                timeText
        )
