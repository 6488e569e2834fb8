/*
 * Checks that TimeEstimatesInteractor turns a repository's area estimates into a map keyed by
 * region type and id, and checks what the repository is asked. The Repository below records the
 * region list it receives and returns a fixed answer, either success or failure.
 */
package com.ixvetix.home.routinebuilder

import com.ixvetix.data.maps.datamodels.mission.TimeEstimateAreasInfo
import com.ixvetix.data.missioncommand.datamodels.Region
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.home.datarepository.MissionTimeEstimatesRepositoryCached
import com.ixvetix.home.screens.util.RegionUiType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeEstimatesInteractorTest {

    private class Repository(val answer: Result<List<TimeEstimateAreasInfo>>) : MissionTimeEstimatesRepositoryCached {
        override val keyPrefix = "estimates"
        override suspend fun cleanup() {}
        var asked: List<String> = emptyList()
        /**
         * Stores the regions it was asked for and returns the same answer on each call.
         */
        override suspend fun fetchTimeEstimatesWithAreasForAsset(assetId: String, mapId: String, commandDefRegions: ArrayList<String>) =
            answer.also { asked = commandDefRegions }
    }

    @Test
    fun estimatesAreKeyedByTheRegionTheyEstimate() = runBlocking {
        // The third field decides the key's type in the assertions: rid gives a Room, tid gives
        // Furniture and zid gives a Zone.
        val repository = Repository(Result.success(listOf(
            TimeEstimateAreasInfo("map", "1", "rid", 12),
            TimeEstimateAreasInfo("map", "7", "tid", 3),
            TimeEstimateAreasInfo("map", "z", "zid", 5),
        )))
        val estimates = TimeEstimatesInteractor(repository).fetchTimeEstimates(
            "asset", "map", listOf(Region("1", RegionType.RID), Region("7", RegionType.TID)),
        )
        assertEquals(12, estimates[RegionUiType.Room("1")]?.estimatedMinutes)
        assertEquals(3, estimates[RegionUiType.Furniture("7")]?.estimatedMinutes)
        // z was not among the requested regions, yet its estimate is kept.
        assertEquals(5, estimates[RegionUiType.Zone("z")]?.estimatedMinutes)
        // each region goes to the repository as its command json
        assertEquals(2, repository.asked.size)
        assertTrue(repository.asked.first().contains("\"region_id\":\"1\""))
    }

    @Test
    fun aFailedFetchGivesNoEstimates() = runBlocking {
        val estimates = TimeEstimatesInteractor(Repository(Result.failure(IllegalStateException("offline"))))
            .fetchTimeEstimates("asset", "map", listOf(Region("1", RegionType.RID)))
        // A failed fetch yields an empty map rather than an error.
        assertTrue(estimates.isEmpty())
    }
}
