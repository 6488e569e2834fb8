/*
 * Exercises SurveyAggregateModel with an in-memory SurveyRepository. The repository serves a
 * single question with two answers and records every submission. The UI test answers that question
 * through SurveyView and expects one submission plus the completion screen. The second test calls
 * the model directly with a repository whose submit fails, and checks that the collected responses
 * are kept.
 */
package com.ixvetix.home.screens.survey

import androidx.compose.foundation.layout.Box
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import com.ixvetix.data.messaging.datamodels.survey.SurveyAnswer
import com.ixvetix.data.messaging.datamodels.survey.SurveyAnswerType
import com.ixvetix.data.messaging.datamodels.survey.SurveyData
import com.ixvetix.data.messaging.datamodels.survey.SurveyQuestion
import com.ixvetix.data.messaging.datamodels.survey.SurveyQuestionType
import com.ixvetix.data.messaging.datamodels.survey.SurveyResponseItem
import com.ixvetix.data.messaging.datamodels.survey.SurveySource
import com.ixvetix.home.datarepository.SurveyRepository
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetSizes
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.composeRuleWithActivity
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SurveyViewTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    /**
     * Builds an answer with the first SurveyAnswerType, name passed in two consecutive positions,
     * and empty or zero values everywhere else.
     */
    private fun answer(id: String, name: String) =
        SurveyAnswer(id, SurveyAnswerType.values().first(), name, name, "", 0, "", "", 0, "", "", emptyList(), emptyMap())

    /**
     * Serves survey s1 with one button-selection question, q1, whose answers are a-yes and a-no.
     * Each submit is recorded as the survey id paired with its items, and always reports success.
     */
    private val repository = object : SurveyRepository {
        val submitted = mutableListOf<Pair<String, List<SurveyResponseItem>>>()
        override suspend fun getSurveyData(surveyId: String, assetId: String, eventId: String, surveySource: SurveySource, screen: String?) =
            Result.success(SurveyData(surveyId, eventId, listOf(SurveyQuestion("q1", SurveyQuestionType.TYPE_BUTTON_SELECTION,
                "", "", "ok", "", "", "", listOf(answer("a-yes", "yes"), answer("a-no", "no")), emptyMap()))))
        override suspend fun submitSurveyResponses(surveyId: String, responseItems: List<SurveyResponseItem>, screen: String?): Result<Boolean> {
            submitted += surveyId to responseItems
            return Result.success(true)
        }
    }

    @Test
    fun answeringTheLastQuestionSubmitsItAndShowsTheEnd() {
        // Dispatchers.Unconfined starts the model's coroutines on the calling thread. Because the
        // fake never suspends, loading and submitting finish without a test dispatcher to advance.
        val model = SurveyAggregateModel("a1", "s1", "e1", repository, Dispatchers.Unconfined)
        compose.setContent {
            // The view sits in a Box with a small sheet size, and both of its callbacks do
            // nothing.
            OasisAppTheme { Box { SurveyView(model, BottomSheetSizes(SheetSize.Small), {}, { _, _ -> }) } }
        }
        // The sheet sizes its content only inside a bottom sheet, so the answer is tapped through its click action
        compose.onNodeWithContentDescription("Yes").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        compose.onNodeWithText("Mission survey complete title").assertExists()
        // Answering the only question must submit once, for s1, with one response item whose
        // answers are just a-yes.
        assertEquals("s1", repository.submitted.single().first)
        assertEquals(listOf("a-yes"), repository.submitted.single().second.single().answers.map { it.answerId })
    }

    @Test
    fun aFailedSubmitKeepsTheAnswers() {
        // Delegates everything to repository except submit, which always fails.
        val failing = object : SurveyRepository by repository {
            override suspend fun submitSurveyResponses(surveyId: String, responseItems: List<SurveyResponseItem>, screen: String?): Result<Boolean> =
                Result.failure(IllegalStateException("offline"))
        }
        val model = SurveyAggregateModel("a1", "s1", "e1", failing, Dispatchers.Unconfined)
        // The survey and one response are set directly, without the UI, so submitSurvey has data
        // to send.
        model.survey.value = SurveyData("s1", "e1", emptyList())
        val response = SurveyResponseItem("q1", emptyList())
        model.responses.add(response)

        // submitSurvey is called from a plain function. With Unconfined and a fake that does not
        // suspend, its work is done by the time it returns.
        model.submitSurvey()

        // After the failed submit, the responses must still hold the same item rather than being
        // cleared.
        assertEquals(listOf(response), model.responses.toList())
    }
}
