/*
 * Shows a survey inside a bottom sheet one question at a time, and moves between questions by
 * following the action attached to the chosen answer. SurveyView collects the view model's
 * uiState: Loading shows a spinner, Error calls the dismiss callback, and Success renders the
 * question held in local Compose state. Each submitted response goes to handleQuestionResponse,
 * which records it on the view model and then either switches to a linked question or calls
 * submitAndFinish. submitAndFinish submits the survey and then opens a URL or clears the question
 * so FinishView appears. The isSubmitting flag is shared by the question views and the submit
 * path.
 */
package com.ixvetix.home.screens.survey

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.common.logging.Log
import com.ixvetix.data.messaging.datamodels.survey.SurveyActionType
import com.ixvetix.data.messaging.datamodels.survey.SurveyQuestion
import com.ixvetix.data.messaging.datamodels.survey.SurveyQuestionType
import com.ixvetix.data.messaging.datamodels.survey.SurveyResponseItem
import com.ixvetix.home.R
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetSizes
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

import kotlinx.coroutines.launch

/**
 * Declared on BoxScope so the content can align itself in the parent's center. Its height follows
 * sheetSizes.animatedHeightDp, so a size requested by a question branch resizes this content too.
 */
@Composable
fun BoxScope.SurveyView(
    viewModel: SurveyProviding,
    sheetSizes: BottomSheetSizes,
    onDismissRequest: () -> Unit,
    openWebUrl: (url: String?, openInExternalBrowser: Boolean) -> Unit,
) {
    // Back press dismisses the whole survey instead of stepping back to an earlier question.
    BackHandler(onBack = onDismissRequest)
    // Null before the first Success state and again after submitAndFinish clears it. A null
    // question while in Success shows FinishView.
    var currentQuestion by remember { mutableStateOf<SurveyQuestion?>(null) }
    var isSubmitting by remember { mutableStateOf(false) }

    // Remembered once, so it keeps the openWebUrl and onDismissRequest from the first composition.
    // A null url is ignored and the sheet stays open. Otherwise the sheet is dismissed right after
    // the URL is handed off.
    val onOpenUrl: (url: String?, openInExternalBrowser: Boolean) -> Unit = remember {
        { url: String?, openInExternalBrowser: Boolean ->
            if (url != null) {
                log("Opening url: $url, externalBrowser: $openInExternalBrowser")
                openWebUrl(url, openInExternalBrowser)
                onDismissRequest()
            }
        }
    }

    // Lifecycle-aware collection stops updates while the owner is below the started state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Response handling is launched in this composition-bound scope, so pending work is cancelled
    // if SurveyView leaves the composition.
    val scope = rememberCoroutineScope()
    Box(
        modifier = Modifier
            .align(Alignment.Center)
            .fillMaxWidth()
            .height(sheetSizes.animatedHeightDp.value.dp)
            .padding(top = Sizes.Spacing.xxxl)
            .padding(bottom = Sizes.Spacing.xl),
        contentAlignment = Alignment.TopStart,
    ) {
        when (val state = uiState) {
            is SurveyUiState.Loading -> {
                // Show loading state
                Box(modifier = Modifier
                    .padding(bottom = Sizes.Spacing.xl5)
                    .fillMaxSize(),) {
                    CircularProgressIndicator(Modifier.align(Alignment.Center))
                }
            }
            is SurveyUiState.Success -> {
                // Show the survey question
                val surveyData = state.data
                // Keyed on surveyData, so it reruns when new data arrives. It only sets a question
                // when none is selected, so refreshed data does not reset progress. A survey with
                // no questions leaves currentQuestion null, which shows FinishView.
                LaunchedEffect(surveyData) {
                    if (currentQuestion == null) {
                        log("Setting first question")
                        currentQuestion = surveyData.questions.firstOrNull()
                    }
                }
                val question = currentQuestion
                if (question != null) {
                    when (question.questionType) {
                        SurveyQuestionType.TYPE_SENTIMENT_SELECTION -> {
                            // Each question-type branch has its own effect call site. Two
                            // sentiment questions in a row request the small size only once, but
                            // switching to a button question triggers that branch's request.
                            LaunchedEffect(Unit) {
                                sheetSizes.requestSize(SheetSize.small)
                            }
                            SentimentQuestionView(
                                question = question,
                                isSubmitting = isSubmitting,
                                responseSubmittedAction = { response ->
                                    scope.launch {
                                        handleQuestionResponse(
                                            response = response,
                                            viewModel = viewModel,
                                            currentQuestion = question,
                                            onNextQuestion = { nextQuestion ->
                                                currentQuestion = nextQuestion
                                            },
                                            onWebView = onOpenUrl,
                                            onSubmitting = { isSubmitting = it },
                                        )
                                    }
                                },
                                modifier = Modifier,
                            )
                        }
                        SurveyQuestionType.TYPE_BUTTON_SELECTION -> {
                            LaunchedEffect(Unit) {
                                // Button questions ask for a sheet at 0.6 of the available height.
                                sheetSizes.requestSize(SheetSize.Fraction(0.6f))
                            }
                            ButtonQuestionView(
                                question = question,
                                isSubmitting = isSubmitting,
                                onResponse = { response ->
                                    scope.launch {
                                        handleQuestionResponse(
                                            response = response,
                                            viewModel = viewModel,
                                            currentQuestion = question,
                                            onNextQuestion = { nextQuestion ->
                                                currentQuestion = nextQuestion
                                            },
                                            onWebView = onOpenUrl,
                                            onSubmitting = { isSubmitting = it },
                                        )
                                    }
                                },
                                modifier = Modifier,
                            )
                        }
                        else -> {
                            // An unknown type shows the finish screen without calling
                            // submitAndFinish, so responses collected so far are not submitted on
                            // this path.
                            log("Unsupported question type: ${question.questionType}")
                            FinishView(onDismiss = onDismissRequest)
                        }
                    }
                } else {
                    log("No more questions to show")
                    FinishView(onDismiss = onDismissRequest)
                }
            }
            is SurveyUiState.Error -> {
                log("Closing survey view due to error")
                // Dismissal runs in an effect rather than directly during composition, so it
                // happens once when this branch enters composition.
                LaunchedEffect(Unit) {
                    onDismissRequest()
                }
            }
        }
    }
}

@Composable
private fun FinishView(
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(Sizes.Spacing.l)
            .padding(bottom = Sizes.Spacing.xxxl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StyledText(
            text = StringResource.Id(R.string.mission_survey_complete_title).text(),
            typography = StyledTypography.titleS,
            color = localColorScheme.current.contentPrimary,
        )
        // Takes all remaining height, which pushes the close button to the bottom of the column.
        Spacer(modifier = Modifier.weight(1f))
        StyledButton(
            modifier = Modifier.fillMaxWidth(),
            text = StringResource.Id(R.string.close).text(),
            variant = ButtonVariant.secondary,
            onClick = onDismiss,
        )
    }
}

/**
 * The response is appended before any decision is made, so every answered question is part of a
 * later submit. The chosen answer is the first of the question's answers, in the question's order,
 * whose id appears in the response and that has at least one action. Only that answer's first
 * action is used. Example: answers A (no actions) and B (show question) are both selected, so B's
 * action wins because A has none.
 */
private fun handleQuestionResponse(
    response: SurveyResponseItem,
    viewModel: SurveyProviding,
    currentQuestion: SurveyQuestion,
    onNextQuestion: (SurveyQuestion?) -> Unit,
    onWebView: (String?, Boolean) -> Unit,
    onSubmitting: (submitting: Boolean) -> Unit,
): Unit {
    viewModel.responses.add(response)
    val selectedAnswer = currentQuestion.answers.firstOrNull { answer ->
        response.answers.any { it.answerId == answer.answerId } && answer.actions.isNotEmpty()
    }
    val action = selectedAnswer?.actions?.firstOrNull()
    when (action?.actionType) {
        SurveyActionType.ACTION_TYPE_SHOW_QUESTION -> {
            // Searches viewModel.survey rather than the uiState data. A question matches when its
            // id equals actionValue or appears among the payload's questions, and the first match
            // in survey order is used. If nothing matches, the survey is submitted as finished.
            val nextQuestion = viewModel.survey.value?.questions?.firstOrNull {
                it.questionId == action.actionValue ||
                    action.actionPayload.questions.any { q -> q.questionId == it.questionId }
            }
            if (nextQuestion != null) {
                onNextQuestion(nextQuestion)
            } else {
                submitAndFinish(viewModel, onSubmitting, onNextQuestion)
            }
        }
        // Both URL actions submit the survey first, and only then open the payload URL.
        SurveyActionType.ACTION_TYPE_OPEN_URL_WEB_VIEW,
        SurveyActionType.ACTION_TYPE_OPEN_URL_BROWSER,
        -> {
            submitAndFinish(
                viewModel = viewModel,
                onSubmitting = onSubmitting,
                onNextQuestion = onNextQuestion,
                payloadUrl = action.actionPayload.url,
                actionType = action.actionType,
                onWebView = onWebView,
            )
        }
        else -> {
            // Covers three cases: no answer with actions, a null action type, and any other action
            // type. Each ends by submitting and showing the finish screen.
            submitAndFinish(viewModel, onSubmitting, onNextQuestion)
        }
    }
}

/**
 * Sets the submitting flag before the submit call and clears it in finally, so the flag resets
 * even when submitSurvey throws. A thrown exception is logged and swallowed. In that case no
 * follow-up step runs and currentQuestion is unchanged, so the user stays on the question they
 * answered.
 */
private fun submitAndFinish(
    viewModel: SurveyProviding,
    onSubmitting: (submitting: Boolean) -> Unit,
    onNextQuestion: (SurveyQuestion?) -> Unit,
    payloadUrl: String? = null,
    actionType: SurveyActionType? = null,
    onWebView: ((String?, Boolean) -> Unit)? = null,
) {
    try {
        onSubmitting(true)
        viewModel.submitSurvey()
        // false asks for the in-app web view and true for the external browser. A null payloadUrl
        // falls through to onNextQuestion(null), which shows FinishView instead.
        if (actionType == SurveyActionType.ACTION_TYPE_OPEN_URL_WEB_VIEW && payloadUrl != null) {
            onWebView?.invoke(payloadUrl, false)
        } else if (actionType == SurveyActionType.ACTION_TYPE_OPEN_URL_BROWSER && payloadUrl != null) {
            onWebView?.invoke(payloadUrl, true)
        } else {
            onNextQuestion(null)
        }
    } catch (e: Exception) {
        log("Submit survey failed with exception: $e")
    } finally {
        onSubmitting(false)
    }
}

/**
 * All messages from this file are logged at debug level under the "SurveyView" tag.
 */
private fun log(message: String) {
    Log.getGlobalLogger().d("SurveyView", message)
}
