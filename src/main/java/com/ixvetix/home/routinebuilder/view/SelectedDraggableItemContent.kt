/*
 * Renders one row of the selected list. The index picks a Position, that Position's i picks a
 * region from state.all, and the region is drawn inside DraggableItem, keyed by keyOf. A gear
 * click hands that region to onGearClick, and a dismiss removes the position from the shared
 * selected state.
 */
package com.ixvetix.home.routinebuilder.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ixvetix.home.routinebuilder.Position
import com.ixvetix.home.routinebuilder.RegionUiState
import com.ixvetix.home.routinebuilder.RoutineBuilderUiState
import com.ixvetix.irobotui.components.modifiers.DragDropState
import com.ixvetix.irobotui.components.modifiers.DraggableItem

class SelectedDraggableItemContent(
    private val items: List<Position>,
    private val state: RoutineBuilderUiState,
    private val dragDropState: DragDropState,
    private val keyOf: (Position) -> Any,
    private val onGearClick: (RegionUiState) -> Unit,
    private val selected: MutableState<List<Position>>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        with(scope) {
            val pos = items[index]
            // A position with no matching region renders nothing rather than throwing.
            state.all.getOrNull(pos.i)?.let { region ->
                DraggableItem(dragDropState, keyOf(pos)) {
                    ToBeCleanedItem(
                        region,
                        { onGearClick(region) },
                        { selected.value = selected.value - pos }
                    )
                }
            }
        }
    }
}
