/*
 * Opens the robot's details by building ComposeHostActivity from the product details intent for
 * the test robot, instead of going through startHost. It then waits until the robot's name, the
 * owner's manual text and the getting started text are all shown.
 */
package com.ixvetix.home.navigation.destination

import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.host.OneRobot
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** The robot's details, opened with the app's product details intent, name the robot and list its resources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class RobotDetailsStartTest {

    @Test
    fun robotDetailsListTheRobotsResources() {
        OneRobot.tell()
        // Pausing Robolectric's choreographer keeps frame callbacks from running on their own. It
        // is done before the activity is built.
        ShadowChoreographer.setPaused(true)
        val intent = ComposeHostActivity.createProductDetailsIntent(RuntimeEnvironment.getApplication(), OneRobot.ID)
        // setup() takes the activity through create, start and resume before get() returns it.
        val host = Robolectric.buildActivity(ComposeHostActivity::class.java, intent).setup().get()
        // The robot's name is matched as told, and the two resource titles through the host's
        // strings.
        val shown = listOf(OneRobot.NAME, host.getString(R.string.owners_manual), host.getString(R.string.getting_started))

        host.runUntil { host.shownTexts().containsAll(shown) }
        assertTrue(host.shownTexts().toString(), host.shownTexts().containsAll(shown))
    }
}
