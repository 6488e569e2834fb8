/*
 * Pairs one question's id with the list of answers given for it.
 */
package com.ixvetix.data.messaging.datamodels.survey

data class SurveyResponseItem(val questionId: String,
                              val answers: List<SurveyAnswerItem>)
