/*
 * Runs the save flow with a busy flag raised, and closes the screen only when the view model
 * reports the routine saved.
 */
package com.ixvetix.home.routinebuilder

import androidx.compose.runtime.MutableState

// called when user clicks the Save button
internal suspend fun saveRoutineClick(
    starting: MutableState<Boolean>,
    viewModel: RoutineBuilder,
    close: () -> Unit
) {
    starting.value = true
    log("Save button clicked")
    val saved = viewModel.saveEditRoutineClick()
    if (saved) {
        close()
    }
    starting.value = false
}
