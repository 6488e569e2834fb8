/*
 * Checks that a mission-survey component, started from a plain activity, leads to a host screen
 * that shows the sentiment survey's rating title. The test first primes the native core with
 * survey data for one payload. It then asks the registry for the component and reads the activity
 * that the component started. Finally it opens the host on that destination and runs it until the
 * title appears.
 */
package com.ixvetix.home.appmain

import android.app.Activity
import com.ixvetix.core.SurveyData
import com.ixvetix.home.ComposeHostActivity.Companion.toDestination
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.navigation.destination.CoreSurvey
import com.ixvetix.host.OneRobot
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/** A mission survey asked of the host ("mission-survey", with the survey the global message carries) opens its survey sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class MissionSurveyStartTest {

    @Test
    fun missionSurveyOpensItsSurveySheet() {
        // The same payload string goes both to the createFromJson priming and to the component
        // below, so survey-1 and mission-7 match on both sides.
        val payload = """{"survey_id":"survey-1","event_id":"mission-7"}"""
        NativeCore.tell(SurveyData::class.java, "createFromJson",
            NativeCore.make(SurveyData::class.java, mapOf("surveyId" to "survey-1", "eventId" to "mission-7")), payload)
        CoreSurvey.tell("survey-1", OneRobot.ID, "mission-7", "button", "text")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(OneRobot.ID), "mission-survey", payload).start(activity)

        // The component starts its screen through the activity, so the next started intent is
        // turned into a destination; if nothing was started, startHost gets null.
        val host = startHost(shadowOf(activity).nextStartedActivity?.toDestination())
        val title = host.getString(R.string.sentiment_survey_rate_title)
        // runUntil keeps the host running until the title is shown; if it never is, the assertion
        // prints every shown text.
        host.runUntil { title in host.shownTexts() }
        assertTrue(host.shownTexts().toString(), title in host.shownTexts())
    }
}
