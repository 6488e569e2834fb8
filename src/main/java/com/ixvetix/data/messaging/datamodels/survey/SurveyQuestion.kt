/*
 * Immutable survey question holding its question type, texts with their ids, image id, answer
 * options and translation substitutions.
 */
package com.ixvetix.data.messaging.datamodels.survey

data class SurveyQuestion(
    val questionId: String,
    val questionType: SurveyQuestionType,
    val value: String,
    val valueId: String,
    val titleId: String,
    val subtitle: String,
    val subtitleId: String,
    val imageId: String,
    val answers: List<SurveyAnswer>,
    val translationSubstitutions: Map<String, String>
)
