/*
 * Combines an action type, a string value and a payload holding questions and a URL.
 */
package com.ixvetix.data.messaging.datamodels.survey

data class SurveyAction(
    val actionType: SurveyActionType,
    val actionValue: String,
    val actionPayload: SurveyActionPayload
)
