/*
 * Resolves the selected positions to regions from the current UI state and asks the view model to
 * start with them, hiding only if starting succeeds while the starting flag is raised.
 */
package com.ixvetix.home.routinebuilder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal suspend fun startNowWithSelection(
    uiState: State<RoutineBuilderUiState>,
    starting: MutableState<Boolean>,
    viewModel: RoutineBuilder,
    selected: MutableState<List<Position>>,
    hide: () -> Unit
) {
    // Reads the state once so every position indexes the same list.
    val currentState = uiState.value
    starting.value = true
    val selectedRegions =
        selected.value.map {
            currentState.all[it.i]
        }
    val started =
        viewModel.startNowClick(
            selectedRegions
        )
    if (started) {
        hide()
    }
    // Cleared whether or not starting succeeded.
    starting.value = false
}
