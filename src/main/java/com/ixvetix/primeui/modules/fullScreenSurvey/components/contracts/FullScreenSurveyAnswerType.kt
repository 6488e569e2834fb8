/*
 * Lists the answer kinds that FullScreenSurveyAnswerUi can carry in its answerType field.
 */
package com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts

enum class FullScreenSurveyAnswerType {
    Rating, Text, Unsupported
}
