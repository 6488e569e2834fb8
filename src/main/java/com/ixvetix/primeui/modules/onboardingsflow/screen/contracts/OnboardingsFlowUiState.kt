/*
 * Holds a loading flag and optional title; mock() gives default state with only the title set.
 */
package com.ixvetix.primeui.modules.onboardingsflow.screen.contracts

/** Declare simple UI state here */
data class OnboardingsFlowUiState(
    val isLoading: Boolean = false,
    val title: String? = null
) {
    companion object {
        fun mock(): OnboardingsFlowUiState {
            return OnboardingsFlowUiState().copy(title = "Mock OnboardingsFlow Title")
        }
    }
}
