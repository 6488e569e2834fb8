/*
 * The view model loads a survey for the params given to initOnce, turns the repository's question
 * and answer types into UI types, collects the user's chosen answers for each question and submits
 * them. All progress goes out through one state flow. initOnce resets it. fetchSurvey and
 * observeNotifications fill it from coroutines on the injected dispatcher. onAnswerSelected edits
 * the selection map, and submitSurvey sets the submitting, completed or error flags. initOnce must
 * run first, because submitSurvey returns without doing anything while params is null.
 */
package com.ixvetix.primemodels.fullScreenSurvey

import androidx.lifecycle.SavedStateHandle

import com.ixvetix.data.messaging.datamodels.survey.SurveyAnswerItem
import com.ixvetix.data.messaging.datamodels.survey.SurveyAnswerType
import com.ixvetix.data.messaging.datamodels.survey.SurveyQuestionType
import com.ixvetix.data.messaging.datamodels.survey.SurveyResponseItem
import com.ixvetix.home.datarepository.NotificationCenterRepository
import com.ixvetix.home.datarepository.SurveyRepository
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyAnswerItemUi
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyAnswerType
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyAnswerUi
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyParams
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyProviding
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyQuestionType
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyQuestionUi
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyUiState

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Logs only when primelogger is non-null; otherwise the call does nothing.
 */
private fun log(msg: String) = primelogger?.d("FullScreenSurveyViewModel", msg)

/**
 * The saved state handle is supplied through the assisted factory. Repository calls, and the state
 * writes that follow them, run on the dispatcher, which defaults to Dispatchers.IO.
 */
class FullScreenSurveyViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    private val surveyRepository: SurveyRepository,
    private val notificationCenterRepository: NotificationCenterRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ScreenViewModel(), FullScreenSurveyProviding {
    // The identity hash of this instance appears only in the placeholder title, which initOnce
    // replaces.
    private val id = System.identityHashCode(this)
    // Starts in the loading state until initOnce overwrites the whole value.
    private val _state = MutableStateFlow(
        FullScreenSurveyUiState(
            isLoading = true,
            title = "FullScreenSurvey, id=$id"
        )
    )
    override val state: StateFlow<FullScreenSurveyUiState> =
        _state.asStateFlow()

    // Null until initOnce runs; submitSurvey reads surveyId from here.
    private var params: FullScreenSurveyParams? = null

    override fun initOnce(params: FullScreenSurveyParams?) {
        this.params = params

        // A non-blank title wins; otherwise titleId is used. A title of " " falls back to titleId,
        // and if both are null the title is null.
        val dynamicTitle = params?.title.takeUnless { it.isNullOrBlank() } ?: params?.titleId

        // Replaces the whole state, discarding any earlier questions, selections and flags.
        _state.value = FullScreenSurveyUiState(isLoading = true, title = dynamicTitle)
        // Without params there is nothing to fetch, so the screen is told to close at once.
        if (params == null) {
            _state.value = _state.value.copy(isLoading = false, shouldClose = true)
            return
        }
        // Both launches run independently, so the description can arrive before or after the
        // questions.
        fetchSurvey(p = params)
        observeNotifications(p = params)
    }

    override fun onAnswerSelected(
        questionId: String,
        answerId: String,
        value: String,
        valueId: String
    ) {
        // Selections are keyed by questionId, and each list holds at most one entry per answerId.
        val currentSelected = _state.value.selectedResponses[questionId].orEmpty()
        // Picking the same answerId again replaces its earlier value and moves it to the end,
        // while different answerIds on one question build up. For example, [a1=3] becomes [a1=5]
        // after a1=5, then [a1=5, a2] after a2.
        val withoutSameAnswer = currentSelected.filterNot { it.answerId == answerId }
        val newSelected =
            withoutSameAnswer + FullScreenSurveyAnswerItemUi(
                answerId = answerId,
                value = value,
                valueId = valueId
            )

        // Adding a pair to the map replaces only this question's entry.
        _state.value = _state.value.copy(
            selectedResponses = _state.value.selectedResponses + (questionId to newSelected)
        )
    }

    override fun submitSurvey() {
        val currentState = _state.value
        val surveyId = params?.surveyId ?: return
        // The isSubmitting check drops repeated taps while a request is still running.
        if (!currentState.canSubmit || currentState.isSubmitting) {
            return
        }
        // Keeps the order of the questions and leaves out any question with no selection.
        // Selections whose questionId matches no loaded question are dropped.
        val surveyResponses = currentState.questions.mapNotNull { question ->
            val selected = currentState.selectedResponses[question.questionId].orEmpty()
            if (selected.isEmpty()) {
                return@mapNotNull null
            }
            SurveyResponseItem(
                questionId = question.questionId,
                answers = selected.map { answer ->
                    SurveyAnswerItem(
                        answerId = answer.answerId,
                        value = answer.value,
                        valueId = answer.valueId
                    )
                }
            )
        }

        // Set before the launch, so a second call made at once already sees isSubmitting and
        // returns.
        _state.value = _state.value.copy(isSubmitting = true)
        viewModelScope.launch(dispatcher) {
            // The Result holds a Boolean, and false is handled like a failure, with isError set.
            surveyRepository.submitSurveyResponses(
                surveyId = surveyId,
                responseItems = surveyResponses
            ).onSuccess { success ->
                if (success) {
                    _state.value = _state.value.copy(
                        isSubmitting = false,
                        isCompleted = true
                    )
                } else {
                    log("Submit survey failed: unknown error")
                    _state.value = _state.value.copy(
                        isSubmitting = false,
                        isError = true
                    )
                }
            }.onFailure { error ->
                log("Submit survey failed: $error")
                _state.value = _state.value.copy(
                    isSubmitting = false,
                    isError = true
                )
            }
        }
    }

    // Clears only the error flag. It does not resubmit, and the selections stay.
    override fun tryAgainClick() {
        _state.value = _state.value.copy(isError = false)
    }

    private fun fetchSurvey(p: FullScreenSurveyParams) {
        viewModelScope.launch(dispatcher) {
            // update is used because observeNotifications may write the same flow at the same
            // time.
            _state.update { it.copy(isLoading = true) }
            surveyRepository.getSurveyData(
                surveyId = p.surveyId,
                assetId = p.assetId,
                eventId = p.eventId
            ).onSuccess { surveyItem ->
                val questions = surveyItem.questions.map { question ->
                    FullScreenSurveyQuestionUi(
                        questionId = question.questionId,
                        questionType = when (question.questionType) {
                            // Unknown question types become Unsupported instead of failing the
                            // mapping.
                            SurveyQuestionType.TYPE_NPS_RATING -> FullScreenSurveyQuestionType.NpsRating
                            SurveyQuestionType.TYPE_BUTTON_SELECTION -> FullScreenSurveyQuestionType.ButtonSelection
                            else -> FullScreenSurveyQuestionType.Unsupported
                        },
                        value = question.value,
                        valueId = question.valueId,
                        subtitle = question.subtitle,
                        subtitleId = question.subtitleId,
                        answers = question.answers.map { answer ->
                            FullScreenSurveyAnswerUi(
                                answerId = answer.answerId,
                                answerType = when (answer.answerType) {
                                    // Unknown answer types also become Unsupported.
                                    SurveyAnswerType.TYPE_RATING -> FullScreenSurveyAnswerType.Rating
                                    SurveyAnswerType.TYPE_TEXT -> FullScreenSurveyAnswerType.Text
                                    else -> FullScreenSurveyAnswerType.Unsupported
                                },
                                value = answer.value,
                                valueId = answer.valueId,
                                minValue = answer.minValue,
                                maxValue = answer.maxValue,
                                minValueText = answer.minValueText,
                                minValueTextId = answer.minValueTextId,
                                maxValueText = answer.maxValueText,
                                maxValueTextId = answer.maxValueTextId
                            )
                        }
                    )
                }

                _state.update {
                    it.copy(
                        isLoading = false,
                        questions = questions
                    )
                }
            }.onFailure { error ->
                log("Fetch survey failed: $error")
                // A failed fetch closes the screen instead of showing the error state.
                _state.update { it.copy(isLoading = false, shouldClose = true) }
            }
        }
    }

    private fun observeNotifications(p: FullScreenSurveyParams) {
        viewModelScope.launch(dispatcher) {
            // If the fetch fails or there is no payload, the description stays unchanged.
            notificationCenterRepository.fetchNotification(
                assetId = p.assetId,
                eventId = p.eventId
            ).getOrNull()?.actionPayload?.let { payload ->
                val notificationText = payload.firstOrNull()?.get("content_text")
                _state.update { it.copy(description = notificationText) }
            }
        }
    }

    // Builds the view model with its SavedStateHandle; FullScreenSurveyVmBindingModule registers
    // it.
    @AssistedFactory
    interface Factory : AssistedVmFactory<FullScreenSurveyViewModel>
}
