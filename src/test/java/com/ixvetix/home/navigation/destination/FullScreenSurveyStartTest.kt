/*
 * Tells CoreSurvey a rating survey and starts the host on a full screen survey with the same
 * survey, robot and event ids. It waits for the title, the question and the scale's ends 0 and 10,
 * then taps 7 and submits. CoreSurvey.submitted records what reached the core, keyed by survey id,
 * and the test checks its single response.
 */
package com.ixvetix.home.navigation.destination

import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import com.ixvetix.host.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A full screen survey shows the rating question the cloud holds, with its scale; the rating picked and submitted reaches the core. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class FullScreenSurveyStartTest {

    @Test
    fun fullScreenSurveySubmitsTheRating() {
        // These ids must match the destination's below, because the core is told to answer for
        // exactly them.
        CoreSurvey.tell("survey-1", "robot-1", "event-1", "rating_nps", "rating")
        val host = startHost(FullScreenSurveyDestination("robot-1", "survey-1", "event-1", "Tell us", "tell_us"))

        val shown = listOf("Tell us", CoreSurvey.QUESTION, "0", "10")

        host.runUntil { host.shownTexts().containsAll(shown) }
        assertTrue(host.shownTexts().toString(), host.shownTexts().containsAll(shown))

        host.tap("7")
        // The predicate is never true, so this just runs the host up to its bound of 1 and lets
        // the rating tap settle before submit is tapped.
        host.runUntil(1) { false }
        host.tap(host.getString(R.string.submit_button))
        host.runUntil { "survey-1" in CoreSurvey.submitted }
        val response = CoreSurvey.submitted["survey-1"]?.single()
        assertEquals("q-1", response?.questionId)
        // The tapped 7 arrives as the value of the first answer, a-1, not as an answer of its own.
        assertEquals(listOf("a-1" to "7"), response?.answerList?.map { it.answerId to it.value })
    }
}
