package com.ixvetix.home.routinebuilder

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

// bumps the recompose trigger of the current selection handle on each emission
internal class RecomposeTriggerCollector(
    private val selectionHandle: MutableState<SelectionHandle?>
) : FlowCollector<Pair<String, SelectionHandle>> {
    override suspend fun emit(value: Pair<String, SelectionHandle>) {
        // The emitted pair is ignored, and nothing is bumped while no handle is set.
        selectionHandle.value?.recomposeTrigger?.let { it.intValue++ }
    }
}
