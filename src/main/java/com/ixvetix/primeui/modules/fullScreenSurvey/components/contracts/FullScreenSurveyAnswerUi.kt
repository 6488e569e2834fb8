package com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts

/**
 * One answer to a question. The min and max fields describe the range and end labels of an
 * interval question. Each text field is paired with an Id field tied to the language id.
 */
data class FullScreenSurveyAnswerUi(
    /** Server answer ID */
    val answerId: String,
    /** Type of answer to send back to the server */
    val answerType: FullScreenSurveyAnswerType,
    /** The le text of the answer to send back to the server */
    val value: String,
    /** The le text of the answer to within the language id */
    val valueId: String,
    /** The minimum answer in an interval question */
    val minValue: Int,
    /** The maximum answer in an interval question */
    val maxValue: Int,
    /** The le text of the minimum answer text in an interval question to send back to the server */
    val minValueText: String,
    /** The le text of the minimum answer text in an interval question within the language id */
    val minValueTextId: String,
    /** The le text of the maximum answer text in an interval question to send back to the server */
    val maxValueText: String,
    /** The le text of the maximum answer text in an interval question within the language id */
    val maxValueTextId: String,
)
