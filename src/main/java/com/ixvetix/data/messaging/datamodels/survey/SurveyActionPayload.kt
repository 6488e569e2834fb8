/*
 * Carries a list of survey questions and a URL string, both non-null.
 */
package com.ixvetix.data.messaging.datamodels.survey

data class SurveyActionPayload(
    val questions: List<SurveyQuestion>,
    val url: String
)
