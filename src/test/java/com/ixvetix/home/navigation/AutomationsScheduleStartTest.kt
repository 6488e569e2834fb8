/*
 * Starts the app host with one robot and its schedule set up by OneRobot.tell and Schedules.tell,
 * opens the Automations tab, and checks the listed texts. It then taps the schedule's time. After
 * the tap, exactly one destination must be shown: the edit form of automation details for that
 * robot, map and schedule. Its texts must include the edit title and the delete action.
 */
package com.ixvetix.home.navigation

import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.navigation.destination.AutomationDetailsData
import com.ixvetix.home.navigation.destination.AutomationDetailsDestination
import com.ixvetix.host.OneRobot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Automations tab lists the robot's schedule; tapping it opens the schedule's details, ready to edit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class AutomationsScheduleStartTest {

    @Test
    fun automationsListTheScheduleAndOpenItsDetails() {
        OneRobot.tell()
        Schedules.tell()
        val host = HostScreen()
        host.tap("Automations tab title")
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("9:30 AM", "Mon", "Schedule everywhere")))

        host.tap("9:30 AM")
        assertEquals(listOf(AutomationDetailsDestination(AutomationDetailsData.Edit(OneRobot.ID, OneRobot.MAP, Schedules.ID))), host.shown)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Edit automation", "9:30 AM", "Mon", "Delete automation")))
    }
}
