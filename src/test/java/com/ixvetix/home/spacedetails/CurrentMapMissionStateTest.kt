/*
 * Calls each combiner or flow wrapper directly with hand-built inputs and compares the outputs;
 * nothing surrounds them except runBlocking for the flows.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.data.maps.datamodels.mission.ResolvedDetailedMissionStatus
import com.ixvetix.data.maps.datamodels.mission.ResolvedMissionStatus
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.primemodels.dataproviders.MissionResultAwaitingState
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the space details model combines into its current-map mission state: whether the robot
 * works on the shown map, whether results for it are awaited, and whether the mission is paused.
 */
@RunWith(RobolectricTestRunner::class)
class CurrentMapMissionStateTest {

    @Test
    fun workingOutranksAwaitingResults() {
        val combine = CurrentMapMissionStateCombiner()

        // The first argument is working and the second is awaiting: working wins when true, and
        // awaiting applies only when not working.
        assertEquals(CurrentMapMissionState.Working, combine(true, true))
        assertEquals(CurrentMapMissionState.AwaitingResults, combine(false, true))
        assertEquals(CurrentMapMissionState.NotWorking, combine(false, false))
    }

    @Test
    fun awaitedResultsCountOnlyForTheShownMap() {
        val awaiting = IsAwaitingMissionResultsCombiner()
        val shown = MapStatus.ReadyToUse("map1", "v1", "Home")

        // A history wait counts only when its map id equals the shown map's id, map1 here.
        assertEquals(true, awaiting(MissionResultAwaitingState.AwaitingHistory("map1"), shown))
        assertEquals(false, awaiting(MissionResultAwaitingState.AwaitingHistory("map2"), shown))
        // A training-map wait counts only while the shown status is Mapping, not for a ready map.
        assertEquals(false, awaiting(MissionResultAwaitingState.AwaitingTrainingMap, shown))
        assertEquals(true, awaiting(MissionResultAwaitingState.AwaitingTrainingMap, MapStatus.Mapping))
        assertEquals(false, awaiting(MissionResultAwaitingState.Idle, shown))
    }

    @Test
    fun unknownMidJobCountsAsNotWorking() = runBlocking {
        // A null value maps to false, so the three inputs give true, false, false.
        val working = IsWorkingOnCurrentMapTrueFlow(flowOf(true, null, false)).toList()

        assertEquals(listOf(true, false, false), working)
    }

    @Test
    fun travelingIsNeverPaused() = runBlocking {
        // Each triple holds a status, a detailed status and an integer: PAUSED alone gives true,
        // PAUSED with O_MODE_TRAVELING gives false, and a null status gives false.
        val paused = MissionPausedFlow(
            flowOf(
                Triple(ResolvedMissionStatus.PAUSED, null, 0),
                Triple(ResolvedMissionStatus.PAUSED, ResolvedDetailedMissionStatus.O_MODE_TRAVELING, 0),
                Triple(null, null, 0),
            )
        ).toList()

        assertEquals(listOf(true, false, false), paused)
    }
}
