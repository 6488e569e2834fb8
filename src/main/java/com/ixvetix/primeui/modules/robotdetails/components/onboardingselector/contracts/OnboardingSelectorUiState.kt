package com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.contracts

/**
 * Immutable data class representing the current UI state.
 * This model is observed by the view to determine what to display.
 */
data class OnboardingSelectorUiState(
    val title: String? = null,
    val isLoading: Boolean = false
) {
    /**
     * Factory methods for previews and mock data.
     */
    companion object {
        /**
         * Provides mock data for Compose previews.
         * Customize these values to preview different UI states.
         */
        fun mock() = OnboardingSelectorUiState(
            title = "Mock OnboardingSelector Title",
            isLoading = false
        )
    }
}
