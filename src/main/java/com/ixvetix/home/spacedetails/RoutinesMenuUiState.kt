package com.ixvetix.home.spacedetails

data class RoutinesMenuUiState(
    val elements: List<RoutineElementUiState> = emptyList()
) {
    /**
     * initial and empty are equal values, both with no elements.
     */
    companion object {
        val initial = RoutinesMenuUiState()
        val empty = RoutinesMenuUiState()
    }
}
