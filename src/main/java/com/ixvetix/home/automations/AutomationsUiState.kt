/*
 * Immutable state for the automations screen, holding a schedule list plus loading, content and
 * error flags, with preset instances in the companion.
 */
package com.ixvetix.home.automations

data class AutomationsUiState(
    val schedules: List<ScheduleUiState>,
    val isLoading: Boolean = false,
    val showContent: Boolean = false,
    val scheduleConflictError: Throwable? = null,
    val hasLoadingError: Boolean = false,
) {
    companion object {
        /**
         * Initial and Loading are built from identical arguments, so as data class values they
         * compare equal.
         */
        val Initial = AutomationsUiState(schedules = listOf(), isLoading = true)

        val Loading = AutomationsUiState(schedules = listOf(), isLoading = true)

        val EmptyNoAssets = AutomationsUiState(schedules = listOf(), showContent = true)

        /**
         * The loading flag sets only isLoading, so showContent stays false.
         */
        fun mock(loading: Boolean = false) = AutomationsUiState(
            schedules = listOf(
                ScheduleUiState.mockMainFloor(),
                ScheduleUiState.mockBasement()
            ),
            isLoading = loading
        )
    }
}
