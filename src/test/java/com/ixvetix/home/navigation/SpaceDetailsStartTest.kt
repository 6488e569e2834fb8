package com.ixvetix.home.navigation

import androidx.test.core.app.ApplicationProvider
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.navigation.destination.SpaceDetailsDestination
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.host.OneRobot
import com.ixvetix.host.runUntil
import com.ixvetix.host.startHost
import com.ixvetix.host.shownTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** Space details, opened as the app opens a destination handed to its host, show the robot's space. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class SpaceDetailsStartTest {

    @Test
    fun spaceDetailsShowTheRobotsSpace() {
        OneRobot.tell()
        val map = MapStatus.ReadyToUse(OneRobot.MAP, OneRobot.VERSION, OneRobot.MAP_NAME)
        val host = startHost(SpaceDetailsDestination(OneRobot.ID, map, openRoutineBuilder = false))

        host.runUntil(10) { false }
        assertTrue(host.shownTexts().toString(), OneRobot.MAP_NAME in host.shownTexts())
    }
}
