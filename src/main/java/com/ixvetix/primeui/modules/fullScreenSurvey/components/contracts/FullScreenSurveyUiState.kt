/*
 * Holds the full-screen survey screen state: loading, submitting, completion, error and close
 * flags, the survey text, its questions and the responses chosen per question id, from which
 * canSubmit is derived.
 */
package com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts

data class FullScreenSurveyUiState(
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val isCompleted: Boolean = false,
    val isError: Boolean = false,
    val title: String? = null,
    val description: String? = null,
    val questions: List<FullScreenSurveyQuestionUi> = emptyList(),
    val selectedResponses: Map<String, List<FullScreenSurveyAnswerItemUi>> = emptyMap(),
    val shouldClose: Boolean = false,
) {
    /** There is at least one answerable question and all of them have a selected response. */
    val canSubmit: Boolean
        get() {
            val answerable = questions.filter {
                it.questionType != FullScreenSurveyQuestionType.Unsupported
            }
            val ids = answerable.map { it.questionId }
            // Unsupported questions are left out, so a survey with only unsupported questions is
            // never submittable; for questions a, b (Unsupported) and c, responses for a and c
            // give true, and extra response keys do not matter.
            return ids.isNotEmpty() && selectedResponses.keys.containsAll(ids)
        }

    companion object {
        fun mock() = FullScreenSurveyUiState(isLoading = false, title = "Mock FullScreenSurvey Title")
    }
}
