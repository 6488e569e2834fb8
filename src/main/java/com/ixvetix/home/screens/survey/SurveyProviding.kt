package com.ixvetix.home.screens.survey

import androidx.compose.runtime.State

import com.ixvetix.data.messaging.datamodels.survey.SurveyData
import com.ixvetix.data.messaging.datamodels.survey.SurveyResponseItem

import kotlinx.coroutines.flow.StateFlow

/**
 * Interface defining all of the content required for survey screen to refresh itself
 */
interface SurveyProviding {
    val uiState: StateFlow<SurveyUiState>
    /**
     * Null until a fetch succeeds.
     */
    val survey: State<SurveyData?>
    /**
     * The screen adds each answered question here; the implementation clears it after each submit.
     */
    val responses: MutableList<SurveyResponseItem>

    fun submitSurvey()
}
