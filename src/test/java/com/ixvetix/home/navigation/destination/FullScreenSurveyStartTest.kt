package com.ixvetix.home.navigation.destination

import com.ixvetix.home.IRobotApplication_
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A full screen survey shows the rating question the cloud holds, with its scale. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class FullScreenSurveyStartTest {

    @Test
    fun fullScreenSurveyShowsItsQuestion() {
        CoreSurvey.tell("survey-1", "robot-1", "event-1", "rating_nps", "rating")
        val host = startHost(FullScreenSurveyDestination("robot-1", "survey-1", "event-1", "Tell us", "tell_us"))

        val shown = listOf("Tell us", CoreSurvey.QUESTION, "0", "10")

        host.runUntil { host.shownTexts().containsAll(shown) }
        assertTrue(host.shownTexts().toString(), host.shownTexts().containsAll(shown))
    }
}
