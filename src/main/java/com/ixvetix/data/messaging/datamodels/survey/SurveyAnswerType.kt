/*
 * Maps raw answer-type strings onto enum constants, with a fallback for unrecognised strings.
 */
package com.ixvetix.data.messaging.datamodels.survey

enum class SurveyAnswerType(val value: String) {
    TYPE_TEXT("text"),
    TYPE_RATING("rating"),
    TYPE_HIDDEN("hidden"),
    TYPE_SENTIMENT("sentiment_rating"),
    TYPE_UNKNOWN("unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Rating" yields TYPE_UNKNOWN.
         */
        fun from(value: String): SurveyAnswerType = SurveyAnswerType.values().firstOrNull { it.value == value } ?: TYPE_UNKNOWN
    }
}
