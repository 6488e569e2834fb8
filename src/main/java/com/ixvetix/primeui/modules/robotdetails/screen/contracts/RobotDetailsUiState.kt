/*
 * Immutable robot-details UI state; the defaults mean not loading, no name and the onboarding
 * selector hidden, while mock() supplies a named sample.
 */
package com.ixvetix.primeui.modules.robotdetails.screen.contracts

data class RobotDetailsUiState(
    val isLoading: Boolean = false,
    val robotName: String? = null,
    val showOnboardingSelector: Boolean = false,
) {
    companion object {
        fun mock() = RobotDetailsUiState(
            isLoading = false,
            robotName = "Rosie",
        )
    }
}
