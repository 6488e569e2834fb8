/*
 * Checks how RobotHealthAggregateModel joins robot health counters with maintenance parts. It uses
 * the Repository below, which hands out health answers one per call and logs every call in order.
 * One test makes the first health fetch fail, then checks that the model fetches robot parts, asks
 * again with force, and lists each health part that has a maintenance part of the same id. The
 * other test gives health data with no parts and checks that the error alert is raised, with no
 * items and loading off.
 */
package com.ixvetix.home.robothealth

import com.ixvetix.data.maps.datamodels.RobotHealth.ContentStackRequestDetails
import com.ixvetix.data.maps.datamodels.RobotHealth.ContentStackRequestErrorCode
import com.ixvetix.data.maps.datamodels.RobotHealth.MaintenancePartV2
import com.ixvetix.data.maps.datamodels.RobotHealth.PartCategoryItem
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthCountType
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthCounterCategory
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthPart
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthResetBy
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotParts
import com.ixvetix.data.maps.datamodels.RobotHealth.SerialNumberData
import com.ixvetix.home.datarepository.RobotHealthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RobotHealthAggregateModelTest {

    /**
     * Every health part counts minutes toward replacement and is reset by the user; only id and
     * counter vary.
     */
    private fun health(id: String, counter: Int) = RobotHealthPart(
        id, counter, RobotHealthCountType.Minutes, 30L, null,
        RobotHealthCounterCategory.Replacement, RobotHealthResetBy.User,
    )

    /**
     * Fields carry the id with a prefix, so an assertion can tell which part a value came from, as
     * with image_filter.
     */
    private fun part(id: String) = MaintenancePartV2(
        id, "name_$id", "name_id_$id", "", "", "", "", "", null, "image_$id", "desc_$id", "", null,
        PartCategoryItem.Robot, null,
    )

    /** Health parts answer from [healthAnswers] in turn; robot parts always list [parts]. */
    private class Repository(
        val healthAnswers: MutableList<Result<List<RobotHealthPart>>>,
        val parts: List<MaintenancePartV2>,
    ) : RobotHealthRepository {
        val calls = mutableListOf<String>()
        override fun observeCriticalPart(assetId: String): Flow<Boolean> = emptyFlow()
        // removeAt(0) takes the next answer; a call past the last answer throws, so the queue
        // bounds how often health can be fetched.
        override suspend fun getRobotHealthParts(assetId: String, force: Boolean, screen: String?) =
            healthAnswers.removeAt(0).also { calls += "health(force=$force)" }
        override suspend fun getRobotParts(assetId: String, screen: String?): Result<RobotParts?> {
            calls += "parts"
            // The request details use whichever error code is declared first.
            return Result.success(RobotParts(parts, ContentStackRequestDetails(ContentStackRequestErrorCode.values().first(), "en", "en", "US")))
        }
        override suspend fun resetRobotHealth(assetId: String, partId: String, screen: String?) = Result.success(true)
        override suspend fun getRobotHealthSerialNumberData(assetId: String, ignoreConnection: Boolean, screen: String?): Result<SerialNumberData> =
            Result.failure(UnsupportedOperationException())
    }

    @Test
    fun healthPartsAreListedWithTheirMaintenancePartAfterOneRetry() = runBlocking {
        val repository = Repository(
            mutableListOf(
                Result.failure(IllegalStateException("offline")),
                Result.success(listOf(health("filter", 92), health("brush", 40), health("unknown", 10))),
            ),
            listOf(part("filter"), part("brush")),
        )
        val model = RobotHealthAggregateModel("asset", repository)
        model.fetchData(false)

        // items starts null; filterNotNull waits for the first list, and the 5 s timeout fails the
        // test if none comes.
        val items = withTimeout(5000) { model.items.filterNotNull().first() }
        // the part the robot doesn't list is dropped; level and texts come from both sides
        assertEquals(listOf("filter" to 92, "brush" to 40), items.map { it.id to it.level })
        // The counter of 92 marks the filter critical, while 40 leaves the brush not critical.
        assertEquals(listOf(true, false), items.map { it.isCritical })
        assertEquals("image_filter", items.first().imageId)
        // a failed fetch warms up with the robot parts and asks again, forced
        assertEquals(listOf("health(force=false)", "parts", "health(force=true)", "parts"), repository.calls)
    }

    @Test
    fun noMatchingPartsRaiseTheErrorAlert() = runBlocking {
        // The filter has a counter, but no robot part matches it.
        val repository = Repository(mutableListOf(Result.success(listOf(health("filter", 50)))), emptyList())
        val model = RobotHealthAggregateModel("asset", repository)
        model.fetchData(true)

        // first { it } waits for the alert to turn true.
        withTimeout(5000) { model.presentErrorAlert.first { it } }
        assertEquals(null, model.items.value)
        assertEquals(false, model.loadingState.value)
    }
}
