/*
 * Serves survey data by recording the calling screen with RestApiTimeAnalyticsTracker and then
 * delegating each request to a SurveyWrappedUseCase, with addScreenName always called before the
 * request. Fetching converts the SurveySource to the use case's form and converts the result back.
 * Submitting converts each response item before sending.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.core.platform.nativewrappers.platform.survey.SurveyWrappedUseCase
import com.ixvetix.core.platform.network.core.RestApiTimeAnalyticsTracker
import com.ixvetix.core.platform.network.core.RestApiType
import com.ixvetix.data.messaging.datamodels.survey.SurveyData
import com.ixvetix.data.messaging.datamodels.survey.SurveyResponseItem
import com.ixvetix.data.messaging.datamodels.survey.SurveySource
import com.ixvetix.home.data.transformSurveyData
import com.ixvetix.home.data.transformSurveyResponseItem
import com.ixvetix.home.data.transformSurveySource
import javax.inject.Inject

class SurveyRepositoryImpl @Inject constructor(): SurveyRepository {

    /**
     * Built directly instead of injected, and shared by both methods.
     */
    private val surveyUseCase: SurveyWrappedUseCase =
        SurveyWrappedUseCase()

    override suspend fun getSurveyData(
        surveyId: String,
        assetId: String,
        eventId: String,
        surveySource: SurveySource,
            screen: String?
    ): Result<SurveyData> {
        RestApiTimeAnalyticsTracker.addScreenName(
            RestApiType.GetSurveyData,
                screen
        )
        // Result.map converts only a success through transformSurveyData, so a failure reaches the
        // caller unchanged.
        return surveyUseCase.getSurveyData(
            surveyId,
            assetId,
            eventId,
            surveySource.transformSurveySource()
        ).map {
            it.transformSurveyData()
        }
    }

    override suspend fun submitSurveyResponses(
        surveyId: String,
        responseItems: List<SurveyResponseItem>,
        screen: String?
    ): Result<Boolean> {
        RestApiTimeAnalyticsTracker.addScreenName(
            RestApiType.SubmitSurveyResponses,
            screen
        )
        // The converted items go in a new ArrayList in their original order, and the use case's
        // Result<Boolean> is returned as is.
        return surveyUseCase.submitSurveyResponse(
            surveyId,
            ArrayList(responseItems.map { it.transformSurveyResponseItem() })
        )
    }
}
