package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.data.mission.datamodels.GenericTimelineEntry
import com.ixvetix.data.mission.datamodels.GenericTimelineEventType
import com.ixvetix.data.mission.datamodels.GenericTimelineNodeType
import com.ixvetix.data.mission.datamodels.ZoneType
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui.NextRegionResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MidjobDataProviderTest {

    private fun room(id: String, node: GenericTimelineNodeType) =
        GenericTimelineEntry(uid = id, eventType = GenericTimelineEventType.Room, nodeType = node, regionId = id, areaType = ZoneType.rid)

    private val names = mapOf<RegionUiType, StringResource>(
        RegionUiType.Room("r1") to StringResource.Value("Kitchen"),
        RegionUiType.Room("r2") to StringResource.Value("Hall"),
        RegionUiType.Room("r3") to StringResource.Value("Bedroom"),
    )

    @Test
    fun theNextRegionIsTheOneAfterTheRoomInProgressAndFinishOnceAllAreDone() {
        val running = GenericTimeline(listOf(room("r1", GenericTimelineNodeType.Complete), room("r2", GenericTimelineNodeType.InProgress), room("r3", GenericTimelineNodeType.Upcoming)))
        assertEquals(NextRegionResult.Region(StringResource.Value("Bedroom")), computeNextRegionTitle(names, running))

        val done = GenericTimeline(listOf(room("r1", GenericTimelineNodeType.Complete), room("r2", GenericTimelineNodeType.Complete)))
        assertEquals(NextRegionResult.Finish, computeNextRegionTitle(names, done))

        // The last room in progress has no next one.
        val last = GenericTimeline(listOf(room("r1", GenericTimelineNodeType.Complete), room("r3", GenericTimelineNodeType.InProgress)))
        assertEquals(NextRegionResult.Unknown, computeNextRegionTitle(names, last))
    }

    @Test
    fun withoutALiveMapThePersistentMapShowsAndTheRobotIsAwaitedUnlessItChargesMidMission() {
        val persistent = makeMidJobData(P2PersistentMap(P2MapIdentifier("m1", "v1"), null), 90.0)
        val noTimeline = GenericTimeline(emptyList())

        val driving = makeMidJobData(null, Result.success(null), noTimeline, false, persistent, 1, false)
        assertEquals(90.0, driving.userPreferredDisplayOrientation)
        assertTrue(driving.waitingForRobotLocation)
        assertFalse(driving.hasLiveMapResponse)

        val charging = makeMidJobData(null, Result.success(null), noTimeline, false, persistent, 200, false)
        assertFalse(charging.waitingForRobotLocation)
    }
}
