/*
 * Checks that a timeline entry for a skipped room becomes a timeline item with the skip icon. The
 * test builds one Room entry and a name map keyed by the same region id, runs them through
 * getTimelineItems inside runBlocking, and reads the item at index 1.
 */
package com.ixvetix.home.midjob

import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.data.mission.datamodels.GenericTimelineEntry
import com.ixvetix.data.mission.datamodels.GenericTimelineEventType
import com.ixvetix.data.mission.datamodels.GenericTimelineNodeType
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.irobotui.components.timeline.TimeLineIconState
import com.ixvetix.irobotui.util.StringResource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenericTimelineExtensionsTest {

    @Test
    fun aSkippedRoomShowsTheSkipIcon() = runBlocking {
        // Status 7 marks the room as skipped.
        val skipped = GenericTimelineEntry(
            uid = "1", eventType = GenericTimelineEventType.Room, nodeType = GenericTimelineNodeType.Complete,
            regionId = "r1", status = 7,
        )
        // The name map must key the room by the entry's region id, r1, for the entry to get its
        // name.
        val names = mapOf<RegionUiType, StringResource>(RegionUiType.Room("r1") to StringResource.Value("Kitchen"))

        val items = GenericTimeline(listOf(skipped)).getTimelineItems("a1", names, allFinished = false)

        // Start, the room, End.
        assertEquals(TimeLineIconState.Skip, items[1].iconState)
    }
}
