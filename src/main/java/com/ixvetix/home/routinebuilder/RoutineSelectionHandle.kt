/*
 * Exposes the screen's selected positions as a selection over region types: each position indexes
 * the ui state's all list, out-of-range ones are dropped by getOrNull, and toggling maps a type
 * back to its first matching index.
 */
package com.ixvetix.home.routinebuilder

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import com.ixvetix.home.screens.util.RegionUiType

internal class RoutineSelectionHandle(
    private val selected: MutableState<List<Position>>,
    private val uiState: State<RoutineBuilderUiState>
) : SelectionHandle {
    override val recomposeTrigger: MutableIntState = mutableIntStateOf(0)

    override fun isSelected(id: RegionUiType): Boolean {
        return selected.value.isNotEmpty() && selected.value
            .mapNotNull { uiState.value.all.getOrNull(it.i)?.type }
            .any { it == id }
    }

    override fun selectedRegionUiTypes(): Set<RegionUiType> = selected.value
        .mapNotNull { uiState.value.all.getOrNull(it.i)?.type }
        .toSet()

    override fun toggleSelection(type: RegionUiType) {
        val originalList = selected.value
        // indexOfFirst gives -1 when no region has this type, and that value goes to toggle
        // unchanged.
        val position = uiState.value.all.indexOfFirst { it.type == type }
        selected.value = originalList.toggle(position)
    }
}
