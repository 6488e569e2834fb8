/*
 * Seeds the history with History.tell, builds the intent a notification uses to open that mission,
 * and starts the host at the destination the intent turns into. The test expects the history
 * details destination for that robot and mission to be the only one shown. Its texts must include
 * the initiator text and a date label that begins with "Today, ".
 */
package com.ixvetix.home.navigation

import androidx.test.core.app.ApplicationProvider
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.navigation.destination.HistoryDetailsDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The history details intent (as a notification opens a mission) shows when the mission ran and what started it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class HistoryDetailsStartTest {

    @Test
    fun historyDetailsIntentShowsTheMission() {
        History.tell()
        val intent = ComposeHostActivity.createHistoryDetailsIntent(ApplicationProvider.getApplicationContext(), History.ROBOT, History.MISSION)
        val host = HostScreen(ComposeHostActivity.run { intent.toDestination() })

        assertEquals(listOf(HistoryDetailsDestination(History.ROBOT, History.MISSION)), host.shown)
        assertTrue(host.texts().toString(), host.texts().contains("Mission initiator schedule"))
        assertTrue(host.texts().toString(), host.texts().any { it.startsWith("Today, ") })
    }
}
