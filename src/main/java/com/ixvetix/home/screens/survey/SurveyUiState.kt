/*
 * Survey screen states: loading until the fetch finishes, fetch failure, or the fetched survey
 * data.
 */
package com.ixvetix.home.screens.survey

import com.ixvetix.data.messaging.datamodels.survey.SurveyData

sealed class SurveyUiState {

    object Loading : SurveyUiState()

    object Error : SurveyUiState()

    /**
     * Emitted only when the fetch succeeds with non-null data.
     */
    data class Success(
        val data: SurveyData
    ) : SurveyUiState()
}
