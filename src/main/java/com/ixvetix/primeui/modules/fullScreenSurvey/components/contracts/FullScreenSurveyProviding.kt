/*
 * Declares what a full-screen survey screen relies on: a StateFlow of UI state to observe, plus
 * calls for choosing answers, retrying and submitting.
 */
package com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface FullScreenSurveyProviding : ParamInit<FullScreenSurveyParams?> {
    val state: StateFlow<FullScreenSurveyUiState>

    /**
     * The parameters after questionId mirror the fields of FullScreenSurveyAnswerItemUi.
     */
    fun onAnswerSelected(questionId: String, answerId: String, value: String, valueId: String)

    fun tryAgainClick()

    fun submitSurvey()
}
