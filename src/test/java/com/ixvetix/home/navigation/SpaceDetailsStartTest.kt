package com.ixvetix.home.navigation

import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.navigation.destination.SpaceDetailsDestination
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.host.OneRobot
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Space details, opened as the app opens a destination handed to its host, show the robot's space:
 * its map, named as the cloud holds it, and its routines.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class SpaceDetailsStartTest {

    @Test
    fun spaceDetailsShowTheRobotsSpace() {
        OneRobot.tell()
        val map = MapStatus.ReadyToUse(OneRobot.MAP, OneRobot.VERSION, name = "")
        val host = startHost(SpaceDetailsDestination(OneRobot.ID, map, openRoutineBuilder = false))

        host.runUntil { OneRobot.MAP_NAME in host.shownTexts() }
        val shown = host.shownTexts()
        assertTrue(shown.toString(), OneRobot.MAP_NAME in shown)
        assertTrue(shown.toString(), host.getString(R.string.my_routines_menu_title) in shown)
    }
}
