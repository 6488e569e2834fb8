/*
 * Groups a list of survey questions under a survey id and event id.
 */
package com.ixvetix.data.messaging.datamodels.survey

data class SurveyData(
    val surveyId: String,
    val eventId: String,
    val questions: List<SurveyQuestion>
)
