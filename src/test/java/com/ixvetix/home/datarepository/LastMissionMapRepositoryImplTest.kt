/*
 * Feeds LastMissionMapRepositoryImpl a history repository built over a flow of results, where the
 * history is core mission data converted by toNativeAssetHistoryData. The first test gives three
 * results in turn and expects three map ids. The second holds one value in a state flow and
 * expects a single emission after ten seconds of virtual time.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.mission.AssetHistoryData
import com.ixvetix.home.data.MissionHistorySummaryAggregateModelMock
import com.ixvetix.home.data.toNativeAssetHistoryData
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.Duration.Companion.seconds

/**
 * The core's mission history, converted as the history repository converts it, gives the last
 * mission's map: the robot map id when the persistent map list is empty, null when history fails.
 */
@RunWith(RobolectricTestRunner::class)
class LastMissionMapRepositoryImplTest {

    /**
     * Both history methods serve the same flow, whatever asset id is asked;
     * fetchLastCompletedMissionMapId throws if called, so the repository must not reach it here.
     */
    private fun historyOf(results: Flow<Result<AssetHistoryData>>) = object : AssetHistoryDataRepository {
        override fun observeHistory(assetId: String): Flow<Result<AssetHistoryData>> = results
        override suspend fun fetchHistoryForAsset(assetId: String) = results.first()
        override suspend fun fetchLastCompletedMissionMapId(assetId: String): Result<P2MapIdentifier> =
            error("not used")
    }

    private val history by lazy {
        // The mock's history for a1 is unwrapped with getOrThrow, so a failing mock fails the
        // setup.
        val coreItems = MissionHistorySummaryAggregateModelMock.fetchHistoryData("a1").getOrThrow()
        com.ixvetix.core.AssetHistoryData(40, 1, 3, 0, coreItems).toNativeAssetHistoryData()
    }

    private val robotMapOnly by lazy {
        // single() requires the converted history to hold exactly one mission.
        val item = history.missionHistoryList.single()
        history.copy(
            missionHistoryList = listOf(
                item.copy(persistentMapIds = arrayListOf(), persistentRobotMapIds = arrayListOf(hashMapOf("map-7" to "v3")))
            )
        )
    }

    @Test
    fun lastMissionMapComesFromTheConvertedCoreHistoryAndFailuresGiveNull() = runBlocking {
        val repository = LastMissionMapRepositoryImpl(
            historyOf(listOf(Result.success(robotMapOnly), Result.success(history), Result.failure(Exception("offline"))).asFlow())
        )

        // Traced: robotMapOnly gives map-7 at v3, the unmodified history gives null, and the
        // failure gives null.
        assertEquals(
            listOf(P2MapIdentifier("map-7", "v3"), null, null),
            repository.observeLastMissionMapId("a1").toList()
        )
    }

    @Test
    fun theMapStaysWhileTheHistoryIsUnchanged() = runTest {
        val repository = LastMissionMapRepositoryImpl(historyOf(MutableStateFlow(Result.success(robotMapOnly))))
        val seen = mutableListOf<P2MapIdentifier?>()
        // toList never ends on a state flow, so it runs in backgroundScope, which runTest cancels
        // when the test ends.
        backgroundScope.launch { repository.observeLastMissionMapId("a1").toList(seen) }
        // Ten virtual seconds pass without real waiting; since the state flow never changes,
        // exactly one id must be collected.
        advanceTimeBy(10.seconds)
        assertEquals(listOf(P2MapIdentifier("map-7", "v3")), seen)
    }
}
