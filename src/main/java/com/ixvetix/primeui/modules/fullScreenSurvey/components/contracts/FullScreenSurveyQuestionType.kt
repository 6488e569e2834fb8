/*
 * Lists the question kinds that FullScreenSurveyQuestionUi can carry in its questionType field.
 */
package com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts

enum class FullScreenSurveyQuestionType {
    NpsRating,
    ButtonSelection,
    Unsupported
}
