/*
 * Toggles a schedule on through ScheduleRepositoryCachedImpl, over a backend that always reports
 * the schedule as off and either accepts or refuses the toggle. It then reads the asset's
 * schedules back. An accepted toggle reads as on despite the backend, and a refused one reads as
 * off. Both toggles reach the backend with their screen name.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.data.maps.datamodels.automations.ScheduleFrequency
import com.ixvetix.home.util.cache.OptimisticUpdateManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A toggle shows at once in the asset's schedules while the backend still reports the old state,
 * and a toggle the backend refuses is turned back.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleRepositoryCachedImplTest {

    /**
     * Records every toggle the backends receive, as the enabled flag and screen, across both runs.
     */
    private val toggles = mutableListOf<Pair<Boolean, String?>>()

    private fun backend(accepts: Boolean, schedule: ScheduleData) = object : ScheduleRepository {
        // The fetches always return the schedule as built, disabled, so any enabled state read
        // back comes from the repository.
        override suspend fun fetchMultipleSchedules(screen: String?) = Result.success(listOf(schedule))
        override suspend fun fetchMultipleScheduleForAsset(assetId: String, screen: String?) =
            Result.success(listOf(schedule))
        override suspend fun createMultipleSchedule(scheduleData: ScheduleData, screen: String?) = Result.success(Unit)
        override suspend fun updateMultipleSchedule(scheduleData: ScheduleData, screen: String?) = Result.success(Unit)
        override suspend fun removeSchedule(scheduleData: ScheduleData, screen: String?) = Result.success(Unit)
        override suspend fun toggleSchedule(enabled: Boolean, scheduleData: ScheduleData, screen: String?): Result<Unit> {
            toggles += enabled to screen
            return if (accepts) Result.success(Unit) else Result.failure(Exception("refused"))
        }
    }

    private fun schedule(id: String) = ScheduleData(
        scheduleFrequency = ScheduleFrequency.Once, isEnabled = false, days = arrayListOf(1), hour = 8,
        minute = 30, commandDefString = "{}", scheduleId = id, assetId = "asset-$id",
    )

    private suspend fun toggleOnThenRead(accepts: Boolean, id: String): Boolean {
        // Each run builds a new repository with its own backend and schedule id.
        val repository = ScheduleRepositoryCachedImpl(backend(accepts, schedule(id)))
        repository.cleanup()
        repository.toggleSchedule(true, schedule(id), "automations")
        // first() takes the asset's current schedules, and single() requires exactly one.
        return repository.fetchMultipleScheduleForAsset("asset-$id").first().getOrThrow().single().isEnabled
    }

    @Test
    fun acceptedToggleShowsAtOnceAndRefusedOneIsTurnedBack() = runBlocking {
        // Optimistic state is cleared before the runs, so the s1 toggle cannot carry over into the
        // s2 read.
        OptimisticUpdateManager.clearAll()
        assertEquals(true, toggleOnThenRead(accepts = true, id = "s1"))
        // Refused: the optimistic on is turned back, so the read shows the backend's false.
        assertEquals(false, toggleOnThenRead(accepts = false, id = "s2"))
        // Both runs still sent their toggle to the backend once each, enabled and with the
        // automations screen.
        assertEquals(listOf(true to "automations", true to "automations"), toggles)
    }
}
