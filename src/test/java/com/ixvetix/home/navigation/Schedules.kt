/*
 * Builds one ScheduleData for the test robot with NativeCore.make from a map of field names. It
 * then tells the schedule use case, found through the core's locator, to answer
 * fetchMultipleScheduleForAsset for the robot's id with an already completed Future holding that
 * schedule. tell has to run before a screen asks for the robot's schedules.
 */
package com.ixvetix.home.navigation

import com.ixvetix.core.ScheduleData
import com.ixvetix.core.ScheduleDataUseCase
import com.ixvetix.core.ScheduleFrequency
import com.ixvetix.core.ScheduleLocationType
import com.ixvetix.core.platform.nativewrappers.common.TransitionalNativeDataAPI
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.djinni.Future
import com.ixvetix.djinni.SharedState
import com.ixvetix.host.OneRobot
import presentation_jni.NativeCore

/** What the cloud holds for the one robot (host/OneRobot) in a test: one weekly schedule, cleaning its map everywhere on Mondays at 9:30. */
object Schedules {
    /**
     * The scheduleId the built schedule carries, for tests that look it up.
     */
    const val ID = "schedule-1"

    fun tell() {
        // A clean command for the robot's map, in the same JSON form that routines use.
        val command = RoutineCommand.toJson(RoutineCommand(CommandType.CLEAN, OneRobot.ID, mapId = OneRobot.MAP))
        val schedule = NativeCore.make(
            ScheduleData::class.java,
            mapOf(
                "scheduleFrequency" to ScheduleFrequency.Weekly, "enabled" to true, "days" to arrayListOf(1), "hour" to 9,
                "minute" to 30, "locationType" to ScheduleLocationType.Everywhere, "commandDefString" to command,
                "scheduleId" to ID, "assetId" to OneRobot.ID,
            ),
        )
        // The use case is cast to ScheduleDataUseCase, so a use case of another type throws
        // ClassCastException here.
        val useCase = TransitionalNativeDataAPI.shared.useCaseLocator.findUseCase("ScheduleDataUseCase") as ScheduleDataUseCase
        // The SharedState gets its value before it is wrapped, so the Future is already complete;
        // its list holds the single schedule.
        NativeCore.tell(useCase, "fetchMultipleScheduleForAsset", Future(SharedState<ArrayList<ScheduleData>>().apply { setValue(arrayListOf(schedule)) }), OneRobot.ID)
    }
}
