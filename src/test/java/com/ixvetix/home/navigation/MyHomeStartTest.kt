/*
 * Starts the host with no destination and waits for the robot's map name on the Home tab. It then
 * opens the main menu and checks its items, and taps the bug report item. The last check reads the
 * next activity the application started through Robolectric's shadow and expects the bug report
 * activity's class name.
 */
package com.ixvetix.home.navigation

import androidx.test.core.app.ApplicationProvider
import com.ixvetix.home.BugReportActivity_
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.host.OneRobot
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import com.ixvetix.host.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Home tab, the host's start, shows the space of the robot the core holds, and the user menu, whose items open their jobs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class MyHomeStartTest {

    @Test
    fun homeTabShowsTheRobotsSpaceAndTheUserMenu() {
        OneRobot.tell()
        // No destination is passed, so the host opens at its start.
        val host = startHost()

        host.runUntil { OneRobot.MAP_NAME in host.shownTexts() }
        assertTrue(host.shownTexts().toString(), OneRobot.MAP_NAME in host.shownTexts())

        host.tap("main menu")
        // Menu texts come from string resources, and the wait keeps the about check from running
        // before the menu is shown.
        val bugReport = host.getString(R.string.bug_report)
        host.runUntil { bugReport in host.shownTexts() }
        assertTrue(host.shownTexts().toString(), host.getString(R.string.about_app) in host.shownTexts())
        host.tap(bugReport)
        // The predicate is never true, so this only runs the host up to its bound of 2. That lets
        // the tap's activity start be recorded before the shadow is read.
        host.runUntil(2) { false }
        // If nothing was started, nextStartedActivity is null, and the safe calls give null, so
        // the equality fails instead of throwing.
        assertEquals(BugReportActivity_::class.java.name,
            shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity?.component?.className)
    }
}
