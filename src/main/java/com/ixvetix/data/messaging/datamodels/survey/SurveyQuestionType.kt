/*
 * Enumerates question layouts, each tied to the string that from resolves back to a constant.
 */
package com.ixvetix.data.messaging.datamodels.survey

enum class SurveyQuestionType(val value: String) {
    TYPE_THUMBS_UP_DOWN("thumbs_up_down"),
    TYPE_SINGLE_SELECTION("radio"),
    TYPE_NPS_RATING("rating_nps"),
    TYPE_BUTTON_SELECTION("button"),
    TYPE_LIST_SELECTION("list"),
    TYPE_SENTIMENT_SELECTION("sentiment_scale_5"),
    TYPE_IMAGE_SELECTION("image"),
    TYPE_UNKNOWN("unknown");

    companion object {
        /**
         * Scans the constants in declaration order for an exact match, so "radio" gives
         * TYPE_SINGLE_SELECTION, while "nps" matches nothing and gives TYPE_UNKNOWN.
         */
        fun from(value: String): SurveyQuestionType = SurveyQuestionType.values().firstOrNull { it.value == value } ?: TYPE_UNKNOWN
    }
}
