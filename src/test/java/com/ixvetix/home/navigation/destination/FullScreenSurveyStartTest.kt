package com.ixvetix.home.navigation.destination

import com.ixvetix.home.IRobotApplication_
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
        val host = openHost(FullScreenSurveyDestination("robot-1", "survey-1", "event-1", "Tell us", "tell_us"))

        assertTrue(host.texts().toString(), until { host.texts().containsAll(listOf("Tell us", CoreSurvey.QUESTION, "0", "10")) })
    }
}
