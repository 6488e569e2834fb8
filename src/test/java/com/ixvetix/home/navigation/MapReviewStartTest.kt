/*
 * Starts the host at a map review destination for the test robot and checks that the review
 * question and the map's name both appear. The robot is told to the core before the host starts.
 * The screen's texts are then polled until the question, read from string resources, is among
 * them.
 */
package com.ixvetix.home.navigation

import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.navigation.destination.MapReviewDestination
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spaceoverview.AssetUiState
import com.ixvetix.host.OneRobot
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Map review, opened as the app opens a destination handed to its host, asks the user to review the robot's new map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class MapReviewStartTest {

    @Test
    fun mapReviewAsksToReviewTheRobotsNewMap() {
        OneRobot.tell()
        // The asset carries the robot's id and name with an empty third field. The map status is
        // ReadyForReview with the robot's map, version and map name.
        val host = startHost(MapReviewDestination(AssetUiState(OneRobot.ID, OneRobot.NAME, ""), MapStatus.ReadyForReview(OneRobot.MAP, OneRobot.VERSION, OneRobot.MAP_NAME)))

        val question = host.getString(R.string.map_review_title_question)
        host.runUntil { question in host.shownTexts() }
        // The texts are read once into shown, so both checks and the failure message see the same
        // snapshot.
        val shown = host.shownTexts()
        assertTrue(shown.toString(), OneRobot.MAP_NAME in shown && question in shown)
    }
}
