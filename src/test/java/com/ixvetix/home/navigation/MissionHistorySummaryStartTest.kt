/*
 * Builds a HostScreen on the mission history summary for History's robot and map, and checks that
 * the title and the "Today" entry are among its texts. It then taps that entry and compares
 * host.shown, as a whole list, with the one destination it should hold.
 */
package com.ixvetix.home.navigation

import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.navigation.destination.HistoryDetailsDestination
import com.ixvetix.home.navigation.destination.MissionHistorySummaryDestination
import com.ixvetix.home.screens.util.MapStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The mission history of a map lists the robot's finished mission; tapping it opens that mission's details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class MissionHistorySummaryStartTest {

    @Test
    fun historyListsTheFinishedMissionAndOpensItsDetails() {
        History.tell()
        // The map's name "Ground floor" is set here, not taken from History.
        val host = HostScreen(MissionHistorySummaryDestination(History.ROBOT, MapStatus.ReadyToUse(History.MAP, History.VERSION, "Ground floor")))
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Mission history", "Today")))

        host.tap("Today")
        // The list must equal exactly one HistoryDetailsDestination for History's robot, mission,
        // map and version, so any extra destination fails.
        assertEquals(listOf(HistoryDetailsDestination(History.ROBOT, History.MISSION, History.MAP, History.VERSION)), host.shown)
    }
}
