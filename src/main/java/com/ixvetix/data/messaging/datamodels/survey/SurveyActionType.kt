/*
 * Ties each survey action type to a string value and turns such strings back into types.
 */
package com.ixvetix.data.messaging.datamodels.survey

enum class SurveyActionType(val value: String) {
    ACTION_TYPE_SHOW_QUESTION("show_question"),
    ACTION_TYPE_OPEN_URL_WEB_VIEW("open_url_web_view"),
    ACTION_TYPE_OPEN_URL_BROWSER("open_url_browser"),
    ACTION_TYPE_UNKNOWN("unknown");

    companion object {
        /**
         * Walks the entries in declaration order and matches exactly and case-sensitively; any
         * unmatched string, such as "show_Question", falls back to ACTION_TYPE_UNKNOWN, and so
         * does "unknown" itself.
         */
        fun from(value: String) =
            SurveyActionType.entries.firstOrNull { it.value == value } ?: ACTION_TYPE_UNKNOWN
    }
}
