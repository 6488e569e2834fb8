package com.ixvetix.home.navigation

import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.navigation.destination.MapListEditScreenDestination
import com.ixvetix.host.OneRobot
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenParams
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Map list edit, opened as the app opens a destination handed to its host, lists the robot's maps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class MapListEditStartTest {

    @Test
    fun mapListEditListsTheRobotsMaps() {
        OneRobot.tell()
        val host = startHost(MapListEditScreenDestination(MapListEditScreenParams(OneRobot.ID, mapLimit = 1)))

        host.runUntil { OneRobot.MAP_NAME in host.shownTexts() }
        assertTrue(host.shownTexts().toString(), OneRobot.MAP_NAME in host.shownTexts())
    }
}
