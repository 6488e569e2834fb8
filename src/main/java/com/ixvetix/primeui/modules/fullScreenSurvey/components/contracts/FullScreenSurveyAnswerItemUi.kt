package com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts

/**
 * The answer picked by the user: the same id and text pair as FullScreenSurveyAnswerUi, without
 * type or range.
 */
data class FullScreenSurveyAnswerItemUi(
    /** Server answer ID */
    val answerId: String,
    /** The le text of the answer to send back to the server */
    val value: String,
    /** The le text of the answer to within the language id */
    val valueId: String,
)
