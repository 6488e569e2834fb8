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

/**
 * A survey sheet (a bottom sheet over the host) shows the question the cloud holds, titled by the app text it names;
 * the answer tapped reaches the core.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class SurveySheetStartTest {

    @Test
    fun surveySheetSubmitsTheTappedAnswer() {
        CoreSurvey.tell("survey-1", "robot-1", "event-1", "button", "text")
        val host = startHost(SurveyDestination("robot-1", "survey-1", "event-1", isDismissable = true))
        val title = host.getString(R.string.sentiment_survey_rate_title)

        host.runUntil { title in host.shownTexts() }
        assertTrue(host.shownTexts().toString(), title in host.shownTexts())

        host.tap(host.getString(R.string.yes))
        host.runUntil { "survey-1" in CoreSurvey.submitted }
        val response = CoreSurvey.submitted["survey-1"]?.single()
        assertEquals("q-1", response?.questionId)
        assertEquals(listOf("a-1" to "Yes"), response?.answerList?.map { it.answerId to it.value })
    }
}
