/*
 * Contract for fetching a survey and submitting its answers, with each failure reported in a
 * Result.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.messaging.datamodels.survey.SurveyData
import com.ixvetix.data.messaging.datamodels.survey.SurveyResponseItem
import com.ixvetix.data.messaging.datamodels.survey.SurveySource

interface SurveyRepository {

    /**
     * Only surveyId and assetId are required; the source defaults to MessageCenter and screen to
     * null.
     */
    suspend fun getSurveyData(
        surveyId: String,
        assetId: String,
        eventId: String = "",
        surveySource: SurveySource = SurveySource.MessageCenter,
        screen: String? = null
    ): Result<SurveyData>

    suspend fun submitSurveyResponses(
        surveyId: String,
        responseItems: List<SurveyResponseItem>,
        screen: String? = null
    ): Result<Boolean>

}
