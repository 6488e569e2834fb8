/*
 * Handles swipe values collected from a flow for one region's row. An end-to-start value runs the
 * dismiss callback and then resets the swipe.
 */
package com.ixvetix.home.routinebuilder.view

import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.State
import com.ixvetix.home.routinebuilder.RegionUiState
import kotlinx.coroutines.flow.FlowCollector

private class DismissStateCollector(
    private val dismissState: SwipeToDismissBoxState,
    private val region: RegionUiState,
    private val onDismiss: State<() -> Unit>
) : FlowCollector<SwipeToDismissBoxValue> {
    override suspend fun emit(value: SwipeToDismissBoxValue) {
        log("ToBeCleanedItem swipe state: ${dismissState.currentValue} for region: $region")
        if (value == SwipeToDismissBoxValue.EndToStart) {
            log("ToBeCleanedItem dismissed region: $region")
            // The callback is read through State on each emit, so the newest one runs rather than
            // the one captured at construction.
            onDismiss.value.invoke()
            dismissState.reset()
        }
    }
}
