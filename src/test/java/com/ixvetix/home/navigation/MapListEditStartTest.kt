/*
 * Starts the host on the map list edit screen for the robot set up by OneRobot.tell, with a limit
 * of one map, and walks through deleting its map. Each step taps a text and then polls with
 * runUntil for the next screen's text. The expected texts are read from string resources, so the
 * test follows the app's own wording.
 */
package com.ixvetix.home.navigation

import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.navigation.destination.MapListEditScreenDestination
import com.ixvetix.host.OneRobot
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import com.ixvetix.host.tap
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenParams
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Map list edit, opened as the app opens a destination handed to its host, lists the robot's maps;
 * deleting one hands the robot to the Home tab, which opens the create-a-map flow for it until dismissed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class MapListEditStartTest {

    @Test
    fun deletingAMapOpensTheCreateAMapFlowForTheRobot() {
        OneRobot.tell()
        // Answers the map's settings request in the fake cloud with an empty JSON object.
        OneRobot.cloud["/v1/p2maps/${OneRobot.MAP}/settings"] = "{}"
        val host = startHost(MapListEditScreenDestination(MapListEditScreenParams(OneRobot.ID, mapLimit = 1)))

        host.runUntil { OneRobot.MAP_NAME in host.shownTexts() }
        assertTrue(host.shownTexts().toString(), OneRobot.MAP_NAME in host.shownTexts())

        host.tap(OneRobot.MAP_NAME)
        val delete = host.getString(R.string.yes_delete)
        host.runUntil { delete in host.shownTexts() }
        host.tap(delete)
        val mapLimit = host.getString(R.string.map_limit_title)
        host.runUntil { mapLimit in host.shownTexts() }
        val shown = host.shownTexts()
        // After the delete, the map limit title must show together with some text that contains
        // the robot's name.
        assertTrue(shown.toString(), mapLimit in shown && shown.any { OneRobot.NAME in it })

        host.tap(host.getString(R.string.cancel))
        // Gives the create-a-map flow up to five seconds to close after cancel.
        host.runUntil(5) { mapLimit !in host.shownTexts() }
        assertFalse(host.shownTexts().toString(), mapLimit in host.shownTexts())
    }
}
