package com.ixvetix.home.navigation

import com.ixvetix.home.IRobotApplication_
import com.ixvetix.host.OneRobot
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Home tab, the host's start, shows the space of the robot the core holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class MyHomeStartTest {

    @Test
    fun homeTabShowsTheRobotsSpace() {
        OneRobot.tell()
        val host = startHost()

        host.runUntil { OneRobot.MAP_NAME in host.shownTexts() }
        assertTrue(host.shownTexts().toString(), OneRobot.MAP_NAME in host.shownTexts())
    }
}
