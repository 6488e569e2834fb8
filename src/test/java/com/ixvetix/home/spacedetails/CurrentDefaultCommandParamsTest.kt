package com.ixvetix.home.spacedetails

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import com.ixvetix.data.missioncommand.datamodels.toMissionPreferences
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The command params a routine started from space details falls back to: built from the robot's
 * filtered mission preferences, none while they are missing or failed.
 */
@RunWith(RobolectricTestRunner::class)
class CurrentDefaultCommandParamsTest {

    @Test
    fun preferencesBecomeCommandParamsAndFailuresNone() = runBlocking {
        val preferences = CommandParams(twoPass = true).toMissionPreferences()
        val results: List<Result<List<MissionPreference>>?> = listOf(
            Result.success(preferences),
            Result.failure(IllegalStateException("offline")),
            null,
        )

        val params = CurrentDefaultCommandParamsMapFlow(flowOf(*results.toTypedArray())).toList()

        assertEquals(true, params[0]?.twoPass)
        assertNull(params[1])
        assertNull(params[2])
    }
}
