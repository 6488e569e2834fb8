/*
 * Sends the same "space-overview" key through two entry points: the host's
 * LegacyFragmentDestination, and an intent to UIComponentFragmentActivity. In each case runUntil
 * waits until the robot's map name is among the shown texts.
 */
package com.ixvetix.home.spaceoverview

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.navigation.destination.LegacyFragmentDestination
import com.ixvetix.host.OneRobot
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The core's "space-overview" key shows the home tab with the robot's space, in the host's legacy screen and in an activity of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class SpaceOverviewStartTest {

    @Test
    fun spaceOverviewKeyShowsTheHomeTab() {
        OneRobot.tell()
        val host = startHost(LegacyFragmentDestination(OneRobot.ID, "space-overview", ""))
        host.runUntil { OneRobot.MAP_NAME in host.shownTexts() }
        // The assertion repeats the wait condition, so if the wait ended without the name, it
        // fails with the texts that were shown.
        assertTrue(host.shownTexts().toString(), OneRobot.MAP_NAME in host.shownTexts())

        val intent = Intent(ApplicationProvider.getApplicationContext(), UIComponentFragmentActivity::class.java)
            .putExtra("UI_COMPONENT_TYPE", "space-overview").putExtra("ASSET_ID", OneRobot.ID).putExtra("FLOW_ID", "SpaceOverview")
        val screen = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()
        // Texts are collected from the window's decor view, so views outside the content area
        // count too.
        val shown = { screen.shownTexts(listOf(screen.window.decorView)) }
        screen.runUntil { OneRobot.MAP_NAME in shown() }
        assertTrue(shown().toString(), OneRobot.MAP_NAME in shown())
    }
}
