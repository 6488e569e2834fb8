package com.ixvetix.home.spacedetails

data class RoutinesMenuUiState(
    val elements: List<RoutineElementUiState> = emptyList()
) {
    /**
     * Initial and empty are equal values, both with no elements.
     */
    companion object {
        val Initial = RoutinesMenuUiState()
        val empty = RoutinesMenuUiState()
    }
}
