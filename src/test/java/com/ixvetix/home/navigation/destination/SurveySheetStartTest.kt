package com.ixvetix.home.navigation.destination

import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A survey sheet (a bottom sheet over the host) shows the question the cloud holds, titled by the app text it names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class SurveySheetStartTest {

    @Test
    fun surveySheetShowsItsQuestion() {
        CoreSurvey.tell("survey-1", "robot-1", "event-1", "button", "text")
        val host = openHost(SurveyDestination("robot-1", "survey-1", "event-1", isDismissable = true))
        val title = host.getString(R.string.sentiment_survey_rate_title)

        assertTrue(host.texts().toString(), until { title in host.texts() })
    }
}
