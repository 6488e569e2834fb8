/*
 * Shows one survey question as a title, a subtitle, a row of tappable answer images and a submit
 * button. A single nullable MutableState holds the chosen answer. It is created in
 * SentimentQuestionView and shared by RatingRow, which writes it when an image is tapped, and
 * SubmitButton, which reads it to show itself and to build the response. The chosen image grows
 * and every other image switches to its "_disabled" variant. Submitting passes a
 * SurveyResponseItem holding the one chosen answer to the caller's callback.
 */
package com.ixvetix.home.screens.survey

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import com.ixvetix.common.logging.Log
import com.ixvetix.data.messaging.datamodels.survey.SurveyAnswer
import com.ixvetix.data.messaging.datamodels.survey.SurveyAnswerItem
import com.ixvetix.data.messaging.datamodels.survey.SurveyQuestion
import com.ixvetix.data.messaging.datamodels.survey.SurveyResponseItem
import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.ImmutableList
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text

/**
 * A composable that represents a sentiment survey question.
 *
 * @param question The survey question to display.
 * @param isSubmitting whether the response is being submitted
 * @param modifier The modifier to apply to this composable.
 */

@Composable
fun SentimentQuestionView(
    question: SurveyQuestion,
    isSubmitting: Boolean,
    responseSubmittedAction: (SurveyResponseItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // The composable body runs again on every recomposition, so this logs the question's full
    // string form each time, not once per question.
    log("Composing SentimentQuestionView for question: $question")

    // The subtitle uses the inline subtitle text when it is non-blank. It falls back to the
    // subtitleId resource only when that text is empty or whitespace.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(Sizes.Spacing.L),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The question
        StyledText(
            text = text(StringResource.IdName(question.titleId)),
            style = StyledTypography.titleS,
            color = localColorScheme.current.contentPrimary
        )

        // The question subtitle
        StyledText(
            text = question
                .subtitle
                .takeIf { it.isNotBlank() }
                ?: text(StringResource.IdName(question.subtitleId)),
            modifier = Modifier
                .padding(top = Sizes.Spacing.M),
            style = StyledTypography.bodyM,
            color = localColorScheme.current.contentPrimary
        )

        // Weights 0.8 and 1 share the leftover height, which puts the rating row a little above
        // the middle. For example, 180dp of free space becomes 80dp above the row and 100dp below
        // it.
        Spacer(
            modifier = Modifier
                .weight(0.8f)
        )

        // The rating row
        val selectedAnswer = remember {
            // This starts with no selection. Because remember has no key, the selection survives
            // recompositions at this call site even if a different question is passed in.
            mutableStateOf<SurveyAnswerItem?>(null)
        }
        // RatingRow and SubmitButton get the same state object, so a tap in the row recomposes the
        // button as well.
        RatingRow(
            selectedAnswer = selectedAnswer,
            answers = ImmutableList.immutable(question.answers)
        )

        // This spacer takes the larger share of free space and pushes the button toward the
        // bottom.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )

        // The action button
        SubmitButton(
            selectedAnswer = selectedAnswer,
            responseSubmittedAction = responseSubmittedAction,
            questionId = question.questionId,
            isSubmitting = isSubmitting,
        )
    }
}

/**
 * The submit button at the bottom of the survey.
 *
 */
@Composable
private fun SubmitButton(
    isSubmitting: Boolean,
    selectedAnswer: MutableState<SurveyAnswerItem?>,
    responseSubmittedAction: (SurveyResponseItem) -> Unit,
    questionId: String
) {

    // Alpha 0 hides the button but keeps its space, so the layout does not jump when the first
    // answer is chosen. Setting enabled to false as well stops the hidden button from taking
    // clicks.
    StyledButton(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (selectedAnswer.value != null) 1f else 0f),
        text = text(StringResource.Id(R.string.submit_button)),
        contentDescription = text(StringResource.Id(R.string.submit_button)),
        enabled = selectedAnswer.value != null,
        loading = isSubmitting,
        onClick = remember(selectedAnswer, responseSubmittedAction, questionId) {
            {
                // The state is read when the click happens rather than when the lambda is built,
                // so the remembered lambda always sends the current selection.
                val answer = selectedAnswer.value
                // With no selection the click does nothing.
                if (answer != null) {
                    log("Submit button pressed")

                    // The response always carries exactly one answer.
                    responseSubmittedAction(
                        SurveyResponseItem(
                            questionId = questionId,
                            answers = listOf(answer)
                        )
                    )
                }
            }
        }
    )
}

/**
 * The row of ratings.
 *
 */
@Composable
private fun RatingRow(
    selectedAnswer: MutableState<SurveyAnswerItem?>,
    answers: ImmutableList<SurveyAnswer>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.M),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Equal-weight spacers at both ends center the images. spacedBy also puts an M gap next to
        // each spacer.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )

        answers.forEach { answer ->
            val isADifferentAnswerSelected = selectedAnswer.value
                ?.let { it.answerId != answer.answerId }
                ?: false
            // Before any tap, both flags are false for every answer, so all images show at Xxxl
            // with their base imageId. After tapping answer "b" of "a", "b" and "c", "b" grows to
            // Xl5 and keeps its base image, while "a" and "c" get imageId plus "_disabled".
            val isThisAnswerSelected = selectedAnswer.value?.answerId == answer.answerId
            val imageId = answer.imageId + (if (isADifferentAnswerSelected) "_disabled" else "")

            // Show the selected answer larger than the others
            val size = animateDpAsState(
                if (isThisAnswerSelected) Sizes.Spacing.Xl5 else Sizes.Spacing.Xxxl,
                animationSpec = spring()
            )

            // With contentDescription set to null, the images carry no accessibility label.
            Image(
                painter = painter(ImageResource.IdName(imageId)),
                contentDescription = null,
                modifier = Modifier
                    .size(size.value)
                    .clickable(
                        interactionSource = remember {
                            // This remember is called inside the loop, so each answer position
                            // keeps its own interaction source.
                            MutableInteractionSource()
                        },
                        indication = ripple(
                            bounded = false,
                            radius = Sizes.Spacing.Xl
                        ),
                        onClick = remember(answer, selectedAnswer) {
                            {
                                log("Image clicked for answer: ${answer.answerId}")

                                // This copies answerId, value and valueId into a new
                                // SurveyAnswerItem. Writing the state recomposes the row and the
                                // button. Tapping the selected image again keeps the same answer
                                // selected.
                                selectedAnswer.value = SurveyAnswerItem(
                                    answerId = answer.answerId,
                                    value = answer.value,
                                    valueId = answer.valueId
                                )
                            }
                        }
                    ),
                contentScale = ContentScale.Fit
            )
        }

        // The trailing spacer mirrors the leading one and keeps the images centered.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )
    }
}

/**
 * Every message from this file is logged at debug level through the global logger under the fixed
 * tag "SentimentQuestionView".
 */
private fun log(text: String) {
    Log.getGlobalLogger().d("SentimentQuestionView", text)
}
