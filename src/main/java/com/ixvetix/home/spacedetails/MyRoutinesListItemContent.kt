/*
 * Builds the lazy-list row for one entry of items. The entry's value is used as an index into
 * draggableCategory.routines, and a found routine is wrapped in a DraggableItem keyed through
 * keyOf, whose content comes from RoutineDragContent built with the same shared state holders.
 * Positions that match no routine are logged and render no row.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.primemodels.common.primelogger
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import com.ixvetix.home.routinebuilder.Position
import com.ixvetix.irobotui.components.modifiers.DragDropState
import com.ixvetix.irobotui.components.modifiers.DraggableItem

/**
 * Renders one routine of the draggable category as a draggable list item keyed by its position.
 */
internal class MyRoutinesListItemContent(
    private val items: List<Position>,
    private val draggableCategory: MyRoutineCategoryUi,
    private val dragDropState: DragDropState,
    private val keyOf: (Position) -> String,
    private val saveableIndices: MutableState<List<Position>>,
    private val haptic: HapticFeedback,
    private val saveableRoutines: List<Any>,
    private val onAction: suspend (RoutineAction) -> Result<Any>,
    private val listState: LazyListState,
    private val currDraggingState: MutableState<DraggingState?>,
    private val reorderInProgress: MutableState<Boolean>,
    private val enabled: Boolean,
    private val onClickRoutine: (RoutineElementData) -> Unit,
    private val deleteDialogRoutine: MutableState<RoutineElementData?>
) {
    /**
     * index selects an entry of items, and that entry's value is the routine index; for example,
     * items [Position(2), Position(0)] makes row 0 show routines[2].
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val routineIndex = items[index].value
        // getOrNull turns a stale or out-of-range position, such as 5 with three routines, into
        // null instead of throwing.
        val routine = draggableCategory.routines.getOrNull(routineIndex)
        if (routine == null) {
            log("Skipping invalid position: $routineIndex")
            return
        }

        // Runs DraggableItem with the LazyItemScope as receiver.
        with(scope) {
            // The key comes from the routine index, not the row number, so it stays with the
            // routine's position in the category.
            DraggableItem(
                dragDropState = dragDropState,
                key = keyOf(Position(routineIndex)),
            ) {
                // RoutineDragContent is built with the shared mutable state, then invoked with the
                // argument DraggableItem passes to this lambda.
                RoutineDragContent(
                    pos = routineIndex,
                    routine = routine,
                    saveableIndices = saveableIndices,
                    haptic = haptic,
                    saveableRoutines = saveableRoutines,
                    onAction = onAction,
                    listState = listState,
                    currDraggingState = currDraggingState,
                    reorderInProgress = reorderInProgress,
                    keyOf = keyOf,
                    enabled = enabled,
                    onClickRoutine = onClickRoutine,
                    deleteDialogRoutine = deleteDialogRoutine,
                )(it)
            }
        }
    }
}

/**
 * Logs at debug level, and does nothing when primelogger is null.
 */
private fun log(message: String) = primelogger?.d("MyRoutinesListItemContent", message)
