/*
 * Tells the core the test robot, starts the host on the mess makers survey for the robot's id, and
 * waits for the welcome title read from string resources.
 */
package com.ixvetix.home.navigation.destination

import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.host.OneRobot
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home profile (mess makers) survey, opened for the robot, starts at its welcome step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class MessMakersSurveyStartTest {

    @Test
    fun messMakersSurveyStartsAtItsWelcome() {
        OneRobot.tell()
        // The destination takes only the robot's id, the one OneRobot.tell() has just told.
        val host = startHost(MessMakersSurveyDestination(OneRobot.ID))
        val welcome = host.getString(R.string.mess_maker_survey_welcome_title)

        // Polling ends once the welcome title is among the shown texts. The assertion then repeats
        // the check, with those texts as its message.
        host.runUntil { welcome in host.shownTexts() }
        assertTrue(host.shownTexts().toString(), welcome in host.shownTexts())
    }
}
