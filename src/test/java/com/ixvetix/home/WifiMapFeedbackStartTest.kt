/*
 * Opens the Wi-Fi map feedback screen, checks that its questions and rating labels are shown, and
 * rates the three items one at a time. The submit button is checked after two ratings and again
 * after the third. A tap on submit must then finish the activity.
 */
package com.ixvetix.home

import android.view.View
import android.widget.RatingBar
import com.ixvetix.core.RegistryService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/** The Wi-Fi map feedback asks its three questions; submit opens once all three are rated and closes the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class WifiMapFeedbackStartTest {

    @Test
    fun feedbackSubmitsOnceEveryQuestionIsRated() {
        // The application service data reports the assets as ready before the screen is built.
        NativeCore.tell(RegistryService.getInstance().applicationUIService.serviceData, "areAssetsReady", true)
        // The intent comes from the activity class's own intent builder instead of a hand-made
        // Intent.
        val intent = WifiMapFeedbackActivity_.intent(RuntimeEnvironment.getApplication()).get()
        val screen = Robolectric.buildActivity(WifiMapFeedbackActivity_::class.java, intent).setup().get()
        val texts = shownTexts(screen)
        // Checks one question text and two rating labels as a sample of the screen's content.
        assertTrue(texts.toString(), texts.containsAll(listOf(screen.getString(R.string.wifi_map_feedback_question_accurate),
            screen.getString(R.string.very_helpful), screen.getString(R.string.not_interested))))
        val submit = screen.findViewById<View>(R.id.btnSubmit)

        // Each feedback item holds its own ratingBar, so the same id is looked up inside each item
        // view.
        val items = listOf(R.id.accurateFeedbackItem, R.id.helpfulFeedbackItem, R.id.interestFeedbackItem)
        // Only the first two items are rated, 4 each, and submit has to stay disabled while the
        // third has no rating.
        items.dropLast(1).forEach { screen.findViewById<View>(it).findViewById<RatingBar>(R.id.ratingBar).rating = 4f }
        assertFalse(submit.isEnabled)
        // A rating of 2 on the last item enables submit, which shows that a low score is accepted
        // as long as every item has one.
        screen.findViewById<View>(items.last()).findViewById<RatingBar>(R.id.ratingBar).rating = 2f
        assertTrue(submit.isEnabled)

        submit.performClick()
        // The submit tap alone is enough to finish the screen.
        assertTrue(screen.isFinishing)
    }
}
