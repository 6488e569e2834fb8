/*
 * Shows a full-screen survey backed by a presenter of type FullScreenSurveyProviding, found
 * through composition locals or a registered mock. The entry point starts the presenter with the
 * screen's lifecycle and collects its state flow. It either dismisses itself or hands that state
 * to the content renderer. Answer taps, submit and retry go back to the presenter, which then
 * emits a new state that redraws the screen. Only NPS rating questions are drawn. Each question's
 * rating range is split into segmented rows of at most ten tappable values. A mock presenter with
 * a fixed state serves the preview.
 */
package com.ixvetix.primeui.modules.fullScreenSurvey.components.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.IconButton
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.localCurrentPresenter
import com.ixvetix.primeui.common.localPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyAnswerItemUi
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyAnswerType
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyParams
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyProviding
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyQuestionType
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyQuestionUi
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@Composable
fun FullScreenSurveyView(
    params: FullScreenSurveyParams? = null,
    onDismissRequest: (() -> Unit)? = null,
) {
    // assetId is both the resolver's lookup key and part of the error text when no presenter is
    // found. It is null when params is null.
    val assetId = params?.assetId
    // Current presenter first, then the resolver, then the registered mock
    val presenter = (localCurrentPresenter.current as? FullScreenSurveyProviding)
        ?: localPresenterResolver.current?.resolve(FullScreenSurveyProviding::class, assetId)
        ?: (mocksMap[FullScreenSurveyProviding::class] as? FullScreenSurveyProviding)
        ?: error("No presenter for ${FullScreenSurveyProviding::class} with key=$assetId")

    // The effect is keyed on the presenter's identity hash and params, so it restarts when a
    // different presenter instance or new params arrive. It also reruns on every ON_START, so
    // initOnce can be called many times on the same presenter.
    LifecycleStartEffect(System.identityHashCode(presenter), params) {
        presenter.initOnce(params)
        // The message is cut to 300 characters because it embeds params' toString, which has no
        // bound on its length.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${FullScreenSurveyProviding::class.simpleName} init, params: $params".take(300)
        )
        // Stop and dispose only log here; nothing is torn down on the presenter.
        onStopOrDispose {
            primelogger?.d(
                "[ComposeLifecycle]",
                "[onStopOrDispose] Presenter ${presenter::class.simpleName} (compose survey)"
            )
        }
    }

    LogScreen("FullScreenSurveyView compose, vm: $presenter")
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background show up only on return.
    val state by presenter.state.collectAsStateWithLifecycle()
    val shouldAutoClose = state.isCompleted || state.shouldClose
    // The effect is keyed on the flag, so it restarts when the flag changes and calls dismiss once
    // each time the flag turns true. It does not call dismiss on every recomposition.
    LaunchedEffect(shouldAutoClose) {
        if (shouldAutoClose) {
            onDismissRequest?.invoke()
        }
    }
    // Once the flag is true nothing is drawn. If onDismissRequest is null, the screen stays empty
    // for as long as the flag holds.
    if (shouldAutoClose) return

    SurveyContentView(state, presenter, onDismissRequest)
}

@Composable
private fun SurveyContentView(
    state: FullScreenSurveyUiState,
    vm: FullScreenSurveyProviding,
    onDismissRequest: (() -> Unit)? = null,
) {
    // The scrollable area and the submit button share this column, so the button stays pinned at
    // the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(localColorScheme.current.surfaceInvert)
            .padding(Sizes.Spacing.l),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (state.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(
                    Alignment.CenterHorizontally,
                )
            )
            // Leaving the column early also skips the submit button and the error dialog while
            // loading.
            return@Column
        }

        // weight(1f) gives the scroll area only the height left after the submit button is
        // measured. Long surveys scroll without pushing the button off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Closing goes straight to the caller's callback and does not tell the presenter.
            IconButton(
                modifier = Modifier.align(Alignment.End),
                iconId = R.drawable.ic_navigation_close,
                onClick = { onDismissRequest?.invoke() },
                backgroundVariant = ButtonVariant.secondary,
                padding = Sizes.Spacing.xs,
                margin = Sizes.Spacing.none,
            )
            Spacer(Modifier.height(Sizes.Spacing.l))

            StyledText(
                text = state.title.orEmpty(),
                style = StyledTypography.Title.s,
            )

            // The spacer sits inside let, so a null description leaves no extra gap.
            state.description?.let { description ->
                Spacer(Modifier.height(Sizes.Spacing.l))
                StyledText(
                    text = description,
                    style = StyledTypography.Body.m,
                )
            }

            Spacer(Modifier.height(Sizes.Spacing.m))

            state.questions.forEach { question ->
                when (question.questionType) {
                    FullScreenSurveyQuestionType.NpsRating -> {
                        // A question with no entry in selectedResponses gets an empty list, so
                        // none of its values is highlighted.
                        val selectedAnswers = state.selectedResponses[question.questionId].orEmpty()
                        NpsRatingQuestionView(
                            question = question,
                            selectedAnswers = selectedAnswers,
                            onAnswerSelected = { questionId, answerId, value, valueId -> vm.onAnswerSelected(questionId, answerId, value, valueId) },
                        )
                    }

                    // ButtonSelection and Unsupported questions draw nothing.
                    FullScreenSurveyQuestionType.ButtonSelection -> Unit
                    FullScreenSurveyQuestionType.Unsupported -> Unit
                }
            }
        }

        // The button is disabled until the presenter reports canSubmit. isSubmitting switches it
        // to its loading look.
        StyledButton(
            variant = ButtonVariant.primary,
            modifier = Modifier.fillMaxWidth(),
            text = text(StringResource.Id(R.string.submit_button)),
            onClick = vm::submitSurvey,
            enabled = state.canSubmit,
            loading = state.isSubmitting,
        )

        if (state.isError) {
            // The dialog draws over the content. Dismissing it through back or an outside tap
            // closes the whole screen, while the confirm button hands the retry to the presenter.
            AlertDialog(
                onDismissRequest = { onDismissRequest?.invoke() },
                title = {
                    StyledText(
                        text = text(StringResource.Id(R.string.dialog_generic_something_wrong_title)),
                        style = StyledTypography.Title.xs,
                    )
                },
                text = {
                    StyledText(
                        text = text(StringResource.Id(R.string.dialog_generic_something_wrong_description)),
                        style = StyledTypography.Body.m,
                    )
                },
                confirmButton = {
                    StyledButton(
                        variant = ButtonVariant.secondaryMaxWidth,
                        text = text(StringResource.Id(R.string.try_again)),
                        onClick = vm::tryAgainClick,
                    )
                },
            )
        }
    }
}

@Composable
private fun NpsRatingQuestionView(
    question: FullScreenSurveyQuestionUi,
    selectedAnswers: List<FullScreenSurveyAnswerItemUi>,
    onAnswerSelected: (String, String, String, String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Sizes.Spacing.l),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A blank question text falls back to its valueId, so the row shows the id instead of an
        // empty label.
        StyledText(
            text = question.value.displayText(question.valueId),
            style = StyledTypography.Label.l,
            color = localColorScheme.current.contentPrimary,
        )
        val subtitle = question.subtitle.displayText(question.subtitleId)
        // The subtitle is hidden only when both the subtitle text and its subtitleId are blank.
        if (subtitle.isNotBlank()) {
            Spacer(Modifier.height(Sizes.Spacing.s))
            StyledText(
                text = subtitle,
                style = StyledTypography.Body.m,
                color = localColorScheme.current.contentSecondary,
            )
        }

        Spacer(Modifier.height(Sizes.Spacing.l))

        // Answers of other types are skipped, so a question with no Rating answer shows only its
        // title and subtitle.
        question.answers
            .filter { it.answerType == FullScreenSurveyAnswerType.Rating }
            .forEach { answer ->
                val selectedValue = selectedAnswers.firstOrNull { it.answerId == answer.answerId }?.value
                // The range is inclusive. For example, min 0 and max 10 give eleven strings, "0"
                // through "10". If min is greater than max, the list is empty and no rows are
                // drawn.
                val allValues = (answer.minValue..answer.maxValue).map { it.toString() }

                // With eleven values, chunked(10) makes a row of ten and a row holding only "10".
                // Each cell is weighted equally, so that lone cell spans the full width. A tap
                // reports the question id, the answer id, the tapped value and answer.valueId. The
                // highlight comes from the first selected entry with the same answerId, compared
                // as text.
                allValues.chunked(10).forEach { rowValues ->
                    RatingSegmentedRow(
                        values = rowValues,
                        selectedValue = selectedValue,
                        onSelect = { value ->
                            onAnswerSelected(question.questionId, answer.answerId, value, answer.valueId)
                        },
                    )
                    Spacer(Modifier.height(Sizes.Spacing.xs))
                }

                // The min and max captions are drawn once under all of an answer's rows, not under
                // each row.
                Spacer(Modifier.height(Sizes.Spacing.s))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each caption falls back to its id when blank, the same way the question
                    // title does.
                    StyledText(
                        text = answer.minValueText.displayText(answer.minValueTextId),
                        style = StyledTypography.Label.s,
                        color = localColorScheme.current.contentSecondary,
                    )
                    StyledText(
                        text = answer.maxValueText.displayText(answer.maxValueTextId),
                        style = StyledTypography.Label.s,
                        color = localColorScheme.current.contentSecondary,
                    )
                }
            }
    }
}

@Composable
private fun RatingSegmentedRow(
    values: List<String>,
    selectedValue: String?,
    onSelect: (String) -> Unit,
) {
    val segmentRadius = Sizes.Radius.round
    val segmentShape = RoundedCornerShape(segmentRadius)
    // The background takes the rounded shape, and clip keeps the selected cell's fill and the
    // click ripples inside that outline.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(localColorScheme.current.surfaceBg, segmentShape)
            .clip(segmentShape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        values.forEachIndexed { index, value ->
            val isSelected = value == selectedValue
            // A null shape means the cell gets no background and shows through to the row's
            // surfaceBg.
            val cellShape = if (isSelected) RoundedCornerShape(Sizes.Radius.small) else null
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .then(
                        if (cellShape != null) {
                            // The selected cell gets actionPrimary behind a smaller corner radius
                            // than the row's, so it looks like an inset pill.
                            Modifier.background(localColorScheme.current.actionPrimary, cellShape)
                        } else {
                            Modifier
                        }
                    )
                    .clickable { onSelect(value) },
                contentAlignment = Alignment.Center,
            ) {
                StyledText(
                    text = value,
                    style = StyledTypography.labelM,
                    color = if (isSelected) {
                        // Selected text turns surfaceWhite to contrast with the actionPrimary
                        // fill. All other cells use contentPrimary.
                        localColorScheme.current.surfaceWhite
                    } else {
                        localColorScheme.current.contentPrimary
                    },
                )
            }

            // Divider only between two unselected neighbours
            if (index < values.lastIndex &&
                !isSelected &&
                values.getOrNull(index + 1) != selectedValue
            ) {
                // For example, with "0" to "9" and "3" selected, no divider follows "2" because
                // its neighbour is selected, and none follows "3" because it is selected itself.
                // The pill therefore has no line on either side. Dividers are 1dp wide and
                // unweighted, so the weighted cells split what width remains.
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .height(Sizes.Spacing.l)
                        .background(localColorScheme.current.borderPrimary),
                )
            }
        }
    }
}

// Falls back to the text id when the text is blank
private fun String.displayText(textId: String): String {
    // Whitespace-only text also counts as blank, so it is replaced by the id as well.
    return this.takeIf { it.isNotBlank() } ?: textId
}

@Composable
fun SampleFullScreenSurveyPreview() {
    OasisPreviewTheme {
        // The preview draws the content renderer directly with mock state. It skips presenter
        // lookup, lifecycle start and the auto-close check.
        SurveyContentView(
            state = FullScreenSurveyUiState.mock(),
            vm = getFullScreenSurveyMock(),
        )
    }
}

fun getFullScreenSurveyMock(): FullScreenSurveyProviding {
    // Every callback is a no-op and the state never changes. Taps, submit and retry have no
    // visible effect on anything that uses this object.
    return object : FullScreenSurveyProviding {
        /**
         * asStateFlow exposes only a read-only view. No mutable reference is kept, so the mock
         * state stays as first built.
         */
        override val state = MutableStateFlow(
            FullScreenSurveyUiState.mock()
        ).asStateFlow()

        override fun initOnce(params: FullScreenSurveyParams?) = Unit

        override fun onAnswerSelected(
            questionId: String,
            answerId: String,
            value: String,
            valueId: String,
        ) = Unit

        override fun tryAgainClick() = Unit
        override fun submitSurvey() = Unit
    }
}
