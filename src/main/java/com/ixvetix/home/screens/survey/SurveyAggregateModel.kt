package com.ixvetix.home.screens.survey

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvetix.data.messaging.datamodels.survey.SurveyData
import com.ixvetix.data.messaging.datamodels.survey.SurveyResponseItem
import com.ixvetix.home.datarepository.SurveyRepository
import com.ixvetix.home.datarepository.SurveyRepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.ixvetix.common.logging.Log

/**
 * An aggregate model storing survey data when user is filling in survey from multiple screens
 * It fetches the survey and submits responses after user has completed the survey
 */
class SurveyAggregateModel(
    assetId: String,
    surveyId: String,
    eventId: String,
    val repository: SurveyRepository = SurveyRepositoryImpl(),
    val repositoryDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel(), SurveyProviding {

    /**
     * Survey user responses
     */
    override val responses = mutableStateListOf<SurveyResponseItem>()

    /**
     * Fetched survey data
     */
    override val survey: MutableState<SurveyData?> = mutableStateOf(null)

    /**
     * Flow that fetches survey data after a survey screen subscribes to it and shares it
     * with all of the subsequent survey screens
     */
    override val uiState: StateFlow<SurveyUiState> = flow {
        // Runs on the first subscription and again whenever collection restarts after every screen
        // has stopped collecting, because WhileSubscribed() has no stop timeout. The last state is
        // kept in between.
        log("Fetching survey data $surveyId $assetId $eventId")

        val result = repository.getSurveyData(surveyId, assetId, eventId)
        val data = result.getOrNull()
        // A success that carries null data is reported as Error.
        if (result.isSuccess && data != null) {
            // Set before Success is emitted, so submitSurvey finds the survey once screens see
            // Success.
            survey.value = data
            log("Survey data fetched: $data")
            emit(SurveyUiState.Success(data))
        } else {
            log("Error fetching survey: ${result.exceptionOrNull()}")
            emit(SurveyUiState.Error)
        }
    }
        .flowOn(repositoryDispatcher)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            SurveyUiState.Loading
        )

    override fun onCleared() {
        responses.clear()
        survey.value = null
        log("SurveyAggregateModel cleared")
    }

    /**
     * Submits survey responses
     */
    override fun submitSurvey() {
        viewModelScope.launch(repositoryDispatcher) {
            val data = survey.value
            // Until a survey has been fetched, nothing is sent and the collected responses are
            // kept.
            if (data == null) {
                log("Survey should be requested before submitting, ignoring")
                return@launch
            }

            val surveyId = data.surveyId
            // Sends a copy of the responses taken at this point.
            val result = repository.submitSurveyResponses(
                surveyId,
                responses.toList()
            )
                .onSuccess {
                    log("Survey submitted successfully $it for ${data.surveyId}")
                }
                .onFailure {
                    log("Error submitting survey: $it for $surveyId")
                }

            // Runs only after a successful submit, so responses from a failed submit are
            // kept and can be submitted again.
            if (result.isSuccess) {
                responses.clear()
            }
        }
    }
}

/**
 * Log wrapper for survey aggregate model
 */
private fun log(message: String) {
    // All callers share one tag at debug level.
    Log.globalLogger.d("SurveyAggregateModel", message)
}
