/*
 * Covers three parts of the mid-mission data. computeNextRegionTitle picks the next room's title
 * from a timeline of room entries. makeMidJobData decides display orientation and whether to wait
 * for the robot's location when there is no live map. MidjobDataProvider.fetchLiveMap turns a
 * failing live map observation into a failed Result. The last test builds a real AssetStateModel
 * fed by answered fakes, waits for the asset's view data, and then wires the provider's data
 * providers over it.
 */
package com.ixvetix.primemodels.dataproviders

import android.os.Looper
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.data.mission.datamodels.GenericTimelineEntry
import com.ixvetix.data.mission.datamodels.GenericTimelineEventType
import com.ixvetix.data.mission.datamodels.GenericTimelineNodeType
import com.ixvetix.data.mission.datamodels.ZoneType
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.datarepository.MissionTimelineRepository
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.robotstatus.StatusResolver
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.TestRobot
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.fakeOf
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui.NextRegionResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

@RunWith(RobolectricTestRunner::class)
class MidjobDataProviderTest {

    /**
     * A room entry whose uid and regionId are both id, so its title can be found under
     * RegionUiType.Room(id).
     */
    private fun room(id: String, node: GenericTimelineNodeType) =
        GenericTimelineEntry(uid = id, eventType = GenericTimelineEventType.Room, nodeType = node, regionId = id, areaType = ZoneType.rid)

    /**
     * Titles for the three rooms; the next region's title is read from this map.
     */
    private val names = mapOf<RegionUiType, StringResource>(
        RegionUiType.Room("r1") to StringResource.Value("Kitchen"),
        RegionUiType.Room("r2") to StringResource.Value("Hall"),
        RegionUiType.Room("r3") to StringResource.Value("Bedroom"),
    )

    @Test
    fun theNextRegionIsTheOneAfterTheRoomInProgressAndFinishOnceAllAreDone() {
        val running = GenericTimeline(listOf(room("r1", GenericTimelineNodeType.Complete), room("r2", GenericTimelineNodeType.InProgress), room("r3", GenericTimelineNodeType.Upcoming)))
        // r2 is in progress, so the next region is the entry after it, r3, titled Bedroom.
        assertEquals(NextRegionResult.Region(StringResource.Value("Bedroom")), computeNextRegionTitle(names, running))

        val done = GenericTimeline(listOf(room("r1", GenericTimelineNodeType.Complete), room("r2", GenericTimelineNodeType.Complete)))
        // With every room complete the result is Finish.
        assertEquals(NextRegionResult.Finish, computeNextRegionTitle(names, done))

        // The last room in progress has no next one.
        val last = GenericTimeline(listOf(room("r1", GenericTimelineNodeType.Complete), room("r3", GenericTimelineNodeType.InProgress)))
        assertEquals(NextRegionResult.Unknown, computeNextRegionTitle(names, last))
    }

    @Test
    fun withoutALiveMapThePersistentMapShowsAndTheRobotIsAwaitedUnlessItChargesMidMission() {
        // The persistent map and 90.0 go in here; the 90.0 comes back as the preferred display
        // orientation.
        val persistent = makeMidJobData(P2PersistentMap(P2MapIdentifier("m1", "v1"), null), 90.0)
        val noTimeline = GenericTimeline(emptyList())

        // No live map and an empty timeline, so the persistent map data alone decides the result.
        val driving = makeMidJobData(null, Result.success(null), noTimeline, false, persistent, 1, false)
        assertEquals(90.0, driving.userPreferredDisplayOrientation)
        assertTrue(driving.waitingForRobotLocation)
        assertFalse(driving.hasLiveMapResponse)

        // Differs from driving only in 200 in place of 1, and that alone turns
        // waitingForRobotLocation false.
        val charging = makeMidJobData(null, Result.success(null), noTimeline, false, persistent, 200, false)
        assertFalse(charging.waitingForRobotLocation)
    }

    @Test
    fun aFailedLiveMapObservationGivesAFailedResult() {
        // The asset repository reports a1 as active and returns a TestRobot as its view data; the
        // robot status flow completes without a value.
        val assets = AssetStateModel(
            fakeOf<AssetRepositoryCached>(mapOf(
                "observeActiveAssets" to { _ -> flowOf(listOf("a1")) },
                "fetchViewDataForAvailableAssets" to { _ -> flowOf(Result.success(listOf<AssetViewData>(TestRobot()))) },
            )),
            fakeOf<RobotStatusV2Repository>(mapOf("observeRobotStatusResult" to { _ -> emptyFlow<Nothing>() })),
            Dispatchers.Unconfined,
        )
        // Starts the asset model's collectors, so a1's view data can reach AssetDataProvider.
        assets.listen(CoroutineScope(Dispatchers.Unconfined))
        val scope = ScreenScopeHolder()
        val maps = fakeOf<P2MapRepositoryCached>()
        val assetData = AssetDataProvider(assets, scope).apply { fetch("a1") }
        // Polls for the asset's view data for up to 20 seconds before the provider is built.
        val end = System.currentTimeMillis() + 20_000
        while (assetData.viewData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Every collaborator except the live maps provider is a fake without answers or is built
        // over such fakes.
        val provider = MidjobDataProvider(
            MapDataProvider(maps, scope, MapsStateModel(assets, maps, Dispatchers.Unconfined)),
            assetData,
            MissionStatusDataProvider(fakeOf<MissionRepository>(), assetData, scope),
            AssetStatusProvider(assetData, fakeOf<StatusResolver>(), scope, assets),
            TimelineDataProvider(fakeOf<MissionTimelineRepository>(), assetData, scope),
            fakeOf<LiveMapsProvider>(mapOf("observeLiveMap" to { _ -> flow<Nothing> { throw IllegalStateException("offline") } })),
            fakeOf<MapEditCapabilitiesProvider>(),
            scope,
        )

        // observeLiveMap throws "offline" when collected; withTimeoutOrNull gives null if nothing
        // arrives within 5 seconds.
        val result = runBlocking { withTimeoutOrNull(5_000) { provider.fetchLiveMap("m1", "a1").first() } }

        // The exception comes back inside the first emitted Result instead of escaping from
        // first().
        assertEquals("offline", result?.exceptionOrNull()?.message)
    }
}
