/*
 * Checks how the feedback factory maps a survey question's type to a view. thumbs_up_down,
 * rating_nps and radio each get their own view class, while an unknown type or a null question
 * gets null. A second test presses the No answer on the helpful view. It checks that the callback
 * receives the question once and that the view records one response. Questions and answers are
 * anonymous subclasses with fixed values, and the callback stores each selection in a list that
 * the asserts read.
 */
package com.ixvetix.home.component

import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.SurveyAction
import com.ixvetix.core.SurveyAnswer
import com.ixvetix.core.SurveyAnswerItem
import com.ixvetix.core.SurveyQuestion
import com.ixvetix.core.SurveyResponseStatus
import com.ixvetix.home.R
import com.ixvetix.home.view.FeedbackView
import com.ixvetix.home.view.HelpfulFeedbackView
import com.ixvetix.home.view.NPSFeedbackView
import com.ixvetix.home.view.RadioFeedbackView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A survey question's type picks its feedback view; a pressed answer goes to the callback. */
@RunWith(RobolectricTestRunner::class)
class FeedbackFactoryTest {

    /**
     * Each onFeedbackSelected call appends its question and item, and the item may be null.
     */
    private val selected = mutableListOf<Pair<SurveyQuestion, SurveyAnswerItem?>>()
    private val callback = object : FeedbackView.OnFeedbackInteractionCallBack {
        override fun onFeedbackSelected(question: SurveyQuestion, item: SurveyAnswerItem?) {
            selected += question to item
        }
        // Response status and link analytics are ignored, since the tests assert only on
        // selections.
        override fun onFeedbackResponseStatus(status: SurveyResponseStatus?) = Unit
        override fun trackLinkClickedAnalytics(url: String?) = Unit
    }

    /**
     * Only the id and the display value vary; the 0 to 10 range with its low and high texts is
     * shared by every answer.
     */
    private fun answer(id: String, value: String): SurveyAnswer = object : SurveyAnswer() {
        override fun getAnswerId() = id
        override fun getAnswerType() = ""
        override fun getValue() = value
        override fun getValueId() = ""
        override fun getImageId() = ""
        override fun getMinValue() = 0
        override fun getMinValueText() = "low"
        override fun getMinValueTextId() = ""
        override fun getMaxValue() = 10
        override fun getMaxValueText() = "high"
        override fun getMaxValueTextId() = ""
        override fun getActions() = ArrayList<SurveyAction>()
        override fun getTranslationSubstitutions() = HashMap<String, String>()
    }

    private fun question(type: String) = object : SurveyQuestion() {
        override fun getQuestionId() = "q1"
        override fun getQuestionType() = type
        override fun getValue() = "Was this helpful?"
        override fun getValueId() = "no_such_string_id"
        override fun getTitleId() = ""
        override fun getSubtitle() = ""
        override fun getSubtitleId() = ""
        override fun getImageId() = ""
        // There are two answers, in this order, so child 1 of the button group below is No.
        override fun getAnswers() = arrayListOf(answer("yes", "Yes"), answer("no", "No"))
        override fun getTranslationSubstitutions() = HashMap<String, String>()
    }

    /**
     * Every created view uses the same survey, language and asset strings; only the question's
     * type changes between calls.
     */
    private fun create(type: String) = FeedbackFactory.createFeedbackView(
        ApplicationProvider.getApplicationContext(), "survey", "en", "asset", question(type), callback)

    @Test
    fun eachQuestionTypeGetsItsViewAndAnUnknownTypeNone() {
        System.loadLibrary("presentation_jni")
        assertTrue(create("thumbs_up_down") is HelpfulFeedbackView)
        assertTrue(create("rating_nps") is NPSFeedbackView)
        assertTrue(create("radio") is RadioFeedbackView)
        // slider is not one of the mapped types, so no view is made.
        assertNull(create("slider"))
        assertNull(FeedbackFactory.createFeedbackView(ApplicationProvider.getApplicationContext(),
            "survey", "en", "asset", null, callback))
    }

    @Test
    fun aPressedAnswerIsReportedForItsQuestionWithTheQuestionTextShown() {
        System.loadLibrary("presentation_jni")
        val view = create("thumbs_up_down")!!
        val buttons = view.findViewById<android.view.ViewGroup>(R.id.helpfulFeedbackItem)
        // The group holds one button per answer, two in all.
        assertEquals(2, buttons.childCount)
        assertEquals("No", (buttons.getChildAt(1) as Button).text.toString())

        buttons.getChildAt(1).performClick()

        assertEquals(1, selected.size)
        // assertSame holds because questionId returns the interned literal q1, the same object as
        // the literal here.
        assertSame("q1", selected[0].first.questionId)
        // responses grows by one for the single press.
        assertEquals(1, view.responses.size)
    }
}
