/*
 * Applies a combined visibility, init-data and preselection emission to the screen's shared
 * selection state: a visible emission replaces the selected positions outright with the emitted
 * list.
 */
package com.ixvetix.home.routinebuilder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

// while visible, replaces the local selection with the emitted list
internal class DropSelectionCollector(
    private val isVisible: MutableState<Boolean>,
    private val initData: MutableState<InitData>,
    private val uiState: State<RoutineBuilderUiState>,
    private val selected: MutableState<List<Position>>
) : FlowCollector<Triple<Boolean, InitData, List<Position>>> {
    override suspend fun emit(value: Triple<Boolean, InitData, List<Position>>) {
        val isVisible = value.first
        val initData = value.second
        val preselection = value.third

        // Hidden emissions return early, so the selection keeps whatever it held before the screen
        // was hidden.
        if (!isVisible) {
            return
        }

        log("routineBuilderScreen launchedEffect drop selection: isVisible=${this.isVisible}, initData=${this.initData}, preselection=${uiState.value.preselection}")
        selected.value = preselection
    }
}
