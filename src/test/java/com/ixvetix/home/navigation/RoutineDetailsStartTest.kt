/*
 * Opens a HostScreen on routine details in edit mode for a saved routine of the robot's map. It
 * checks that this is the only destination shown and that the routine's name is displayed. It then
 * sets the cloud answer for the favorite's path and taps save, and expects the host to be left
 * showing only MyHomeDestination.
 */
package com.ixvetix.home.navigation

import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.navigation.destination.MyHomeDestination
import com.ixvetix.home.navigation.destination.RoutineDetailsDestination
import com.ixvetix.host.OneRobot
import com.ixvetix.primeui.modules.routinedetails.RoutineDetailsConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Routine details, opened to edit a saved routine as the routines list opens it, show the routine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class RoutineDetailsStartTest {

    @Test
    fun routineDetailsShowTheRoutineAndSaveIt() {
        OneRobot.tell()
        // The command's favoriteId "routine-1" is the same id EditExisting gets, so the command
        // and the mode refer to one routine.
        val command = RoutineCommand.toJson(RoutineCommand(CommandType.CLEAN, OneRobot.ID, mapId = OneRobot.MAP, favoriteId = "routine-1"))
        val config = RoutineDetailsConfiguration(
            RoutineDetailsConfiguration.Mode.EditExisting("routine-1", command, "After dinner", "X", "#112233"),
            OneRobot.ID, OneRobot.MAP,
        )
        val host = HostScreen(RoutineDetailsDestination(config))
        assertEquals(listOf(RoutineDetailsDestination(config)), host.shown)
        assertTrue(host.texts().toString(), host.texts().contains("After dinner"))

        // The cloud answer for the favorite's path is set just before the tap that saves, with its
        // JSON echoing the same favorite id.
        OneRobot.cloud["/v1/user/favorites/routine-1"] = """{"favorite_id":"routine-1"}"""
        host.tap("Save routine")
        // After saving, the shown list is exactly MyHomeDestination and no longer the routine
        // details checked above.
        assertEquals(listOf(MyHomeDestination), host.shown)
    }
}
