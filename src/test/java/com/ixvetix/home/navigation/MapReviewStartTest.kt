package com.ixvetix.home.navigation

import com.ixvetix.home.navigation.destination.MapReviewDestination
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spaceoverview.AssetUiState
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

/** Map review, opened as the app opens a destination handed to its host, shows the robot's new map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class MapReviewStartTest {

    @Test
    fun mapReviewShowsTheNewMapOfTheRobot() {
        OneRobot.tell()
        val host = startHost(MapReviewDestination(AssetUiState(OneRobot.ID, OneRobot.NAME, ""), MapStatus.ReadyForReview(OneRobot.MAP, OneRobot.VERSION, OneRobot.MAP_NAME)))

        host.runUntil(10) { false }
        assertTrue(host.shownTexts().toString(), OneRobot.MAP_NAME in host.shownTexts())
    }
}
