/*
 * Renders one survey question as a title, a subtitle and a stack of full-width answer buttons,
 * with an optional centered progress spinner on top. Pressing a button builds a response holding
 * that single answer and passes it to the caller's onResponse callback. The caller owns the
 * submission state and passes it in as isSubmitting, which only controls whether the spinner
 * shows. Both text lines and each button label are looked up by resource id name, and each button
 * icon by image id name.
 */
package com.ixvetix.home.screens.survey

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.ixvetix.common.logging.Log
import com.ixvetix.data.messaging.datamodels.survey.SurveyAnswer
import com.ixvetix.data.messaging.datamodels.survey.SurveyAnswerItem
import com.ixvetix.data.messaging.datamodels.survey.SurveyQuestion
import com.ixvetix.data.messaging.datamodels.survey.SurveyResponseItem
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

@Composable
fun ButtonQuestionView(
    question: SurveyQuestion,
    isSubmitting: Boolean,
    onResponse: (SurveyResponseItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // This runs on every recomposition, not only on first display, so it can log the same question
    // many times.
    log("Composing ButtonQuestionView for question: $question")

    // A Box is used so the spinner can sit centered over the column instead of being placed in its
    // flow.
    Box(modifier.fillMaxSize().padding(Sizes.Spacing.L)) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.L)
        ) {
            // Header Title
            StyledText(
                text = text(StringResource.IdName(question.titleId)),
                style = StyledTypography.titleS,
                color = LocalColorScheme.current.contentPrimary
            )

            // Question Subtitle
            StyledText(
                text = text(StringResource.IdName(question.subtitleId)),
                style = StyledTypography.bodyM,
                color = LocalColorScheme.current.contentPrimary
            )

            // pushes the answer buttons to the bottom
            Spacer(Modifier.weight(1f))

            // Answer Buttons
            Column(verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.M)) {
                // One button is emitted per answer, in list order; an empty answers list leaves
                // only the title and subtitle.
                question.answers.forEach { answer ->
                    val onButtonPressed = remember(answer, onResponse, question) {
                        {
                            log("Survey button pressed for answer: ${answer.answerId}")
                            // Each press sends exactly one answer item for this question, copying
                            // answerId, value and valueId from the tapped answer.
                            onResponse(
                                SurveyResponseItem(
                                    questionId = question.questionId,
                                    answers = listOf(
                                        SurveyAnswerItem(
                                            answerId = answer.answerId,
                                            value = answer.value,
                                            valueId = answer.valueId,
                                        )
                                    )
                                )
                            )
                        }
                    }
                    StyledButton(
                        modifier = Modifier.Companion
                            .fillMaxWidth(),
                        leadingImage = ImageResource.IdName(answer.imageId),
                        text = text(StringResource.IdName(answer.valueId)),
                        variant = ButtonVariant.Secondary,
                        onClick = onButtonPressed,
                    )
                }
            }
        }
        // The spinner is drawn over the buttons, but nothing here blocks presses while
        // isSubmitting is true.
        if (isSubmitting) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }
}

/**
 * Sends debug messages under the fixed tag "ButtonQuestionView" through the global logger.
 */
private fun log(s: String) {
    Log.globalLogger.d("ButtonQuestionView", s)
}
