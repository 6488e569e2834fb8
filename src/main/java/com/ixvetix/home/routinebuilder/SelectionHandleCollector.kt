/*
 * Keeps the shared selection handle in step with screen visibility: a hidden emission clears it,
 * and each visible one installs a new RoutineSelectionHandle over the same selected and uiState
 * holders.
 */
package com.ixvetix.home.routinebuilder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class SelectionHandleCollector(
    private val selectionHandle: MutableState<SelectionHandle?>,
    private val selected: MutableState<List<Position>>,
    private val uiState: State<RoutineBuilderUiState>
) : FlowCollector<Triple<Boolean, InitData, List<Position>>> {
    override suspend fun emit(value: Triple<Boolean, InitData, List<Position>>) {
        val isVisible = value.first
        val initData = value.second
        val preselection = value.third

        if (!isVisible) {
            selectionHandle.value = null
            return
        }

        // Each new handle also brings a new recompose trigger that starts at zero.
        selectionHandle.value = RoutineSelectionHandle(selected, uiState)
    }
}
