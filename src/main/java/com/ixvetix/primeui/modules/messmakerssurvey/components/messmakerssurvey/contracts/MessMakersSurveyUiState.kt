/*
 * Immutable snapshot of the survey screen, holding the current screen, the three household counts
 * and the two opt-out flags. Changes are meant to go through copies.
 */
package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts

data class MessMakersSurveyUiState(
    val isLoading: Boolean = false,
    val isUserExist: Boolean = true,
    val title: String? = null,
    val screen: MessMakersSurveyDestination? = null,
    val adultsCount: Int = 0,
    val childrenCount: Int = 0,
    val petsCount: Int = 0,
    val preferNotAnswerPeople: Boolean = false,
    val preferNotAnswerPets: Boolean = false,
) {
    companion object {
        // Mock state
        fun mock() = MessMakersSurveyUiState(
            title = "Mock MessMakersSurvey Title"
        )
        /**
         * This starts adultsCount at 1, while the constructor default and mock() leave it at 0.
         */
        fun init(title: String?) = MessMakersSurveyUiState(title = title, adultsCount = 1)
    }
}
