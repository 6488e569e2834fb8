/*
 * Handles one drag gesture on a routine row in two calls. With isDragging true, it records the
 * dragged position and snapshots the current order. With false, it finds the rows next to the
 * dropped one and sends them as a reorder action. The shared MutableState values carry state from
 * the start call to the end call, so the start call must come first.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.primemodels.common.primelogger
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.ixvetix.home.routinebuilder.Position

/**
 * Starts a drag, or on drag end sends a reorder action built from the neighbours
 * of the dropped position and restores the initial order if it fails.
 */
internal suspend fun dragEndEffect(
    isDragging: Boolean,
    currDraggingState: MutableState<DraggingState?>,
    pos: Position,
    routine: RoutineListElementUi,
    wasDragging: MutableState<Boolean>,
    initialOrder: MutableState<List<Position>>,
    saveableIndices: MutableState<List<Position>>,
    haptic: HapticFeedback,
    reorderInProgress: MutableState<Boolean>,
    onAction: suspend (RoutineAction) -> Result<Any>,
    listState: LazyListState,
    saveableRoutines: List<Any?>,
) {
    // The snapshot in initialOrder is what a failed reorder later restores.
    if (isDragging) {
        // The favoriteV1In flag is stored in DraggingState so the end call can pass it to the
        // reorder action.
        val isFavoritesV1 = (routine.data as RoutineElementData.FromFavoriteV1).favoriteV1In
        currDraggingState.value = DraggingState(pos, isFavoritesV1)
        wasDragging.value = true
        initialOrder.value = saveableIndices.value
        log("start dragging $pos")
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
    } else {
        // An end call with no matching start call does nothing.
        if (!wasDragging.value) {
            return
        }
        wasDragging.value = false
        haptic.performHapticFeedback(HapticFeedbackType.GestureEnd)
        log("end dragging $pos")
        val draggingState = currDraggingState.value
        log("dragging state: $draggingState")
        // If no drag state was recorded, the function returns after the end haptic and sends
        // nothing.
        val (draggingPos, isFavoritesV1) = draggingState ?: return
        val indices = saveableIndices.value
        // Example: order values [2, 0, 1] with dragged value 0 give index 1, so the row before is
        // 2 and the row after is 1. At either end of the list, getOrNull gives null.
        val indexOfNow = indices.indexOfFirst { it.value == draggingPos.value }

        val posAfter = indices.getOrNull(indexOfNow + 1)
        val posBefore = indices.getOrNull(indexOfNow - 1)

        val routineAfter = posAfter?.let { saveableRoutines.getOrNull(it.value) }
        val routineBefore = posBefore?.let { saveableRoutines.getOrNull(it.value) }

        // On failure, the order reverts to the snapshot and the list jumps back to the top.
        reorderInProgress.value = true
        onAction(
            RoutineAction.Reorder(
                routineBefore,
                routineAfter,
                isFavoritesV1,
            ),
        ).fold(
            onSuccess = {
                log("Reorder successful")
                haptic.performHapticFeedback(HapticFeedbackType.Confirm)
            },
            onFailure = {
                log("Reorder failed: $it")
                haptic.performHapticFeedback(HapticFeedbackType.Reject)
                saveableIndices.value = initialOrder.value
                listState.scrollToItem(0)
            },
        )
        reorderInProgress.value = false
        currDraggingState.value = null
    }
}

private fun log(message: String) = primelogger?.d("DragEndEffect", message)
