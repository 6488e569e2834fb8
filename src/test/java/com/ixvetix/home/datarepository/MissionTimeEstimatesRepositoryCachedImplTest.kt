/*
 * Counts the calls MissionTimeEstimatesRepositoryCachedImpl makes to a source that records each
 * region list and answers with an empty list. It shows that a repeated request is served from the
 * cache and that the same regions in a different order count as a separate request. It also shows
 * that cleanup empties the cache.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.mission.TimeEstimateAreasInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MissionTimeEstimatesRepositoryCachedImplTest {
    private val asked = mutableListOf<List<String>>()
    private val source = object : MissionTimeEstimatesRepository {
        override suspend fun fetchTimeEstimatesWithAreasForAsset(
            assetId: String, mapId: String, commandDefRegions: ArrayList<String>, screen: String?,
        ): Result<List<TimeEstimateAreasInfo>> {
            asked += commandDefRegions.toList()
            return Result.success(emptyList())
        }
    }

    @Test
    fun answersFromItsSourceOnceThenFromTheCacheUntilCleanup() = runBlocking {
        val repository = MissionTimeEstimatesRepositoryCachedImpl(source)
        // The cache is cleared first, so the counts start from an empty cache.
        repository.cleanup()
        repeat(2) { repository.fetchTimeEstimatesWithAreasForAsset("a", "m", arrayListOf("r1", "r2")) }
        repository.fetchTimeEstimatesWithAreasForAsset("a", "m", arrayListOf("r2", "r1"))
        // Three calls and two source hits: the repeat of r1, r2 is cached, while r2, r1 is a new
        // request.
        assertEquals(listOf(listOf("r1", "r2"), listOf("r2", "r1")), asked)

        repository.cleanup()
        repository.fetchTimeEstimatesWithAreasForAsset("a", "m", arrayListOf("r1", "r2"))
        // After cleanup the same r1, r2 request reaches the source again, the third hit.
        assertEquals(3, asked.size)
    }

}
