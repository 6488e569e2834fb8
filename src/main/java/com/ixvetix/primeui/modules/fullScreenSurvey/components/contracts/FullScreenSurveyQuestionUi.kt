package com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts

/**
 * One survey question and its answers. Each text field has an Id counterpart tied to the language
 * id, such as value with valueId.
 */
data class FullScreenSurveyQuestionUi(
    /** Server question ID */
    val questionId: String,
    /** Type of this question */
    val questionType: FullScreenSurveyQuestionType,
    /** The le text of the question to send back to the server */
    val value: String,
    /** The le text of the question template that corresponds to the language id */
    val valueId: String,
    /** The le text of the subtitle of the question to display */
    val subtitle: String,
    /** The le text of the subtitle template that corresponds to the language id for the question */
    val subtitleId: String,
    /** Collection of answers to this question */
    val answers: List<FullScreenSurveyAnswerUi>,
)
