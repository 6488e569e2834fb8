/*
 * Drives the survey feedback screen with a survey that the test hands straight to the screen's
 * subscribers. The registry's UI service is replaced by an object that passes subscription and
 * data calls through to the real service but only records commands. The screen therefore registers
 * with the real service, and its submit lands in a list. After the screen is started from a host
 * activity, the survey update is pushed to every subscriber, one answer is tapped and the recorded
 * command is checked.
 */
package com.ixvetix.home.notificationcenter

import android.app.Activity
import android.view.View
import com.ixvetix.core.ApplicationUIService
import com.ixvetix.core.ApplicationUIServiceCommand
import com.ixvetix.core.ApplicationUIServiceData
import com.ixvetix.core.ApplicationUIServiceDataCallback
import com.ixvetix.core.ApplicationUIServiceState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.SurveyAnswer
import com.ixvetix.core.SurveyData
import com.ixvetix.core.SurveyQuestion
import com.ixvetix.core.SurveyRequestStatus
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.notificationcenter.activity.FeedbackActivity
import com.ixvetix.home.shownTexts
import com.ixvetix.home.tapText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/** The survey feedback screen shows the questions the core sends; submit opens once each is answered and sends the answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class FeedbackStartTest {

    @Test
    fun feedbackSubmitsOnceEveryQuestionIsAnswered() {
        val core = RegistryService.getInstance().applicationUIService
        // Marks assets ready on the real service data, which the replacement below also returns
        // from getServiceData.
        NativeCore.tell(core.serviceData, "areAssetsReady", true)
        val sent = ArrayList<ApplicationUIServiceCommand>()
        NativeCore.tell(RegistryService.getInstance(), "applicationUIService", object : ApplicationUIService() {
            override fun registerUISubscriber(callback: ApplicationUIServiceDataCallback) = core.registerUISubscriber(callback)
            override fun unregisterSubscriber(callback: ApplicationUIServiceDataCallback) = core.unregisterSubscriber(callback)
            // Commands never reach the real service; each one is only appended to sent, in order.
            override fun sendCommand(command: ApplicationUIServiceCommand, data: ApplicationUIServiceData) { sent += command }
            override fun getServiceData(): ApplicationUIServiceData = core.serviceData
            override fun getServiceDiscoveryData(assetId: String) = core.getServiceDiscoveryData(assetId)
            override fun getAppServiceDiscoveryData(countryCode: String) = core.getAppServiceDiscoveryData(countryCode)
        })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FeedbackActivity.start(host, "robot-1", "event-1", "survey-1")
        // Robolectric only records the intent that start() issues, so the screen is built from
        // nextStartedActivity and gets whatever start() put into that intent.
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        // The core answers the survey request with one yes/no question.
        fun answer(id: String, text: String) = NativeCore.make(SurveyAnswer::class.java, mapOf("answerId" to id, "value" to text))
        val question = NativeCore.make(SurveyQuestion::class.java, mapOf("questionId" to "q1", "questionType" to "thumbs_up_down",
            "value" to "Did the robot clean well?", "answers" to arrayListOf(answer("yes", "Yes"), answer("no", "No"))))
        // The json given here is the same string sent as surveyData below, so the update can be
        // matched to this one-question survey.
        NativeCore.tell(SurveyData::class.java, "createFromJson", NativeCore.make(SurveyData::class.java,
            mapOf("questions" to arrayListOf(question))), "{\"survey\":1}")
        val data = NativeCore.make(ApplicationUIServiceData::class.java, mapOf(
            "stateChangelist" to arrayListOf(ApplicationUIServiceState.UpdateSurveyRequestStatus),
            "surveyRequestStatus" to SurveyRequestStatus.Succeeded, "surveyData" to "{\"survey\":1}"))
        // Each subscriber that the screen registered through the replacement is fetched from the
        // real service and handed the update, as the core would.
        NativeCore.added(core, "UISubscriber").forEach { (it as ApplicationUIServiceDataCallback).onApplicationUIServiceDataChanged(data) }
        assertTrue(shownTexts(screen).toString(), shownTexts(screen).contains("Did the robot clean well?"))
        val submit = screen.findViewById<View>(R.id.submitButton)
        // Submit stays off while the only question has no answer.
        assertFalse(submit.isEnabled)

        tapText(screen, "Yes")
        assertTrue(submit.isEnabled)
        submit.performClick()

        // last() checks the command sent by the click, whatever was sent before it.
        assertEquals(ApplicationUIServiceCommand.SubmitSurveyResponse, sent.last())
    }
}
