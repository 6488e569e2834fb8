/*
 * Immutable survey answer option carrying its answer type, display texts with their ids, rating
 * bounds, follow-up actions and translation substitutions.
 */
package com.ixvetix.data.messaging.datamodels.survey

/**
 * Each rating bound pairs an Int with display text and its own text id.
 */
data class SurveyAnswer(
    val answerId: String,
    val answerType: SurveyAnswerType,
    val value: String,
    val valueId: String,
    val imageId: String,
    val minValue: Int,
    val minValueText: String,
    val minValueTextId: String,
    val maxValue: Int,
    val maxValueText: String,
    val maxValueTextId: String,
    val actions: List<SurveyAction>,
    val translationSubstitutions: Map<String, String>
)
