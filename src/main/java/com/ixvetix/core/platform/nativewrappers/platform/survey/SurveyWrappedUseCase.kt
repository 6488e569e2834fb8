/*
 * Exposes survey loading and response submission as suspend functions returning Result. Each one
 * hands its arguments to the matching F-suffixed method of the located survey use case, run inside
 * callAndConvertToNativeResult.
 */
package com.ixvetix.core.platform.nativewrappers.platform.survey

import com.ixvetix.core.SurveyData
import com.ixvetix.core.SurveyPublicUseCase
import com.ixvetix.core.SurveyResponseItem
import com.ixvetix.core.SurveySource
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper
import java.util.ArrayList

/**
 * Wrapper around [SurveyPublicUseCase] that converts its futures into [Result]s.
 */
public class SurveyWrappedUseCase : TransitionalUseCaseWrapper<SurveyPublicUseCase> {
    override val useCase: SurveyPublicUseCase
    override val locatorName: String = "SurveyUseCase"

    public constructor(): super() {
        // The use case is resolved once, at construction. Both calls then reuse it, so each
        // instance keeps the same delegate.
        this.useCase = locateUseCase()
    }

    public suspend fun getSurveyData(
        surveyId: String,
        assetId: String,
        eventId: String,
        surveySource: SurveySource,
    ): Result<SurveyData> = callAndConvertToNativeResult {
        // The three identifiers and the source are passed on unchanged and in the same order.
        useCase.getSurveyDataF(
            surveyId,
            assetId,
            eventId,
            surveySource
        )
    }

    public suspend fun submitSurveyResponse(
        surveyId: String,
        responses: ArrayList<SurveyResponseItem>,
    ): Result<Boolean> = callAndConvertToNativeResult {
        // The caller's list is passed along directly. The Boolean in the Result comes from
        // submitSurveyResponsesF.
        useCase.submitSurveyResponsesF(
            surveyId,
            responses
        )
    }
}
