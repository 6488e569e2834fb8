package com.ixvetix.home.navigation

import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.navigation.destination.MapEditDestination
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

/** Map edit, opened as the app opens a destination handed to its host, shows the robot's map (named as the cloud holds it) with its edits. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class MapEditStartTest {

    @Test
    fun mapEditShowsTheMapAsTheCloudHoldsIt() {
        OneRobot.tell()
        val host = startHost(MapEditDestination(OneRobot.ID, MapStatus.ReadyToUse(OneRobot.MAP, OneRobot.VERSION, name = ""), MapEditBottomSheetNav.MapEditOverview))

        host.runUntil { OneRobot.MAP_NAME in host.shownTexts() }
        assertTrue(host.shownTexts().toString(), OneRobot.MAP_NAME in host.shownTexts())
    }
}
