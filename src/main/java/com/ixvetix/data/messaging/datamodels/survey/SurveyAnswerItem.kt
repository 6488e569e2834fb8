/*
 * Minimal answer record: answer id plus chosen value and value id.
 */
package com.ixvetix.data.messaging.datamodels.survey

data class SurveyAnswerItem(
    val answerId: String,
    val value: String,
    val valueId: String
)
