/*
 * Checks that the automation-list component shows the same schedule texts in two places. The first
 * is the host opened on a legacy fragment destination. The second is a UIComponentFragmentActivity
 * started with the component type, asset and flow extras. The robot and its schedules are primed
 * before either screen starts. Each screen runs until the 9:30 AM entry appears, and then the full
 * set of texts is asserted.
 */
package com.ixvetix.home.automations

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.navigation.Schedules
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

/** The core's "automation-list" key shows the robot's automations, in the host's legacy screen and in an activity of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class AutomationListStartTest {

    @Test
    fun automationListKeyShowsTheRobotsAutomations() {
        // Robot and schedule data are set up first, since both screens below are expected to show
        // them.
        OneRobot.tell()
        Schedules.tell()
        val host = startHost(LegacyFragmentDestination(OneRobot.ID, "automation-list", ""))
        host.runUntil { "9:30 AM" in host.shownTexts() }
        assertTrue(host.shownTexts().toString(), host.shownTexts().containsAll(listOf("9:30 AM", "Mon", "Schedule everywhere")))

        // The intent carries the component type, the robot's id and a flow id as extras; this is
        // the second way the list is opened.
        val intent = Intent(ApplicationProvider.getApplicationContext(), UIComponentFragmentActivity::class.java)
            .putExtra("UI_COMPONENT_TYPE", "automation-list").putExtra("ASSET_ID", OneRobot.ID).putExtra("FLOW_ID", "Automations")
        val screen = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()
        // Texts are collected from the window's decor view, so a text anywhere in the activity
        // counts.
        val shown = { screen.shownTexts(listOf(screen.window.decorView)) }
        screen.runUntil { "9:30 AM" in shown() }
        assertTrue(shown().toString(), shown().containsAll(listOf("9:30 AM", "Mon", "Schedule everywhere")))
    }
}
