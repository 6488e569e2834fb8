/*
 * Renders one draggable routine row in a reorderable list and runs drag-end handling when the
 * row's dragging flag changes. The caller passes in the list state that rows share: the index
 * order, the current drag, the reorder flag and the delete-dialog target. Each change of
 * isDragging restarts an effect that passes the remembered flags and the first-seen index order to
 * dragEndEffect. Clicks launch on a coroutine scope tied to this composition. Delete requests only
 * store the routine in deleteDialogRoutine, for the caller to act on.
 */
package com.ixvetix.home.spacedetails

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback

import com.ixvetix.home.routinebuilder.Position
import com.ixvetix.irobotui.components.modifiers.OverrideViewConfiguration

class RoutineDragContent(
    private val pos: Int,
    private val routine: RoutineListElementUi,
    private val saveableIndices: MutableState<List<Position>>,
    private val haptic: HapticFeedback,
    private val saveableRoutines: List<Any>,
    private val onAction: suspend (RoutineAction) -> Result<Any>,
    private val listState: LazyListState,
    private val currDraggingState: MutableState<DraggingState?>,
    private val reorderInProgress: MutableState<Boolean>,
    private val keyOf: (Position) -> String,
    private val enabled: Boolean,
    private val onClickRoutine: (RoutineElementData) -> Unit,
    private val deleteDialogRoutine: MutableState<RoutineElementData?>,
) {
    @Composable
    operator fun invoke(
        isDragging: Boolean,
    ) {
        // A remembered MutableState, passed to dragEndEffect as wasDragging, so a change made by
        // one run of the effect is still there in the next run.
        val reorderStarted = remember { mutableStateOf(false) }
        // Holds saveableIndices.value from the first composition; later changes to saveableIndices
        // do not refresh it unless the effect writes to it.
        val indicesSnapshot = remember { mutableStateOf(saveableIndices.value) }

        // Restarts whenever isDragging flips and cancels the previous run; the block is remembered
        // against the listed inputs, so the same lambda is reused while they stay unchanged.
        LaunchedEffect(
            key1 = isDragging,
            block = remember(
                pos,
                isDragging,
                routine,
                saveableIndices,
                haptic,
                saveableRoutines,
                onAction,
                listState,
            ) {
                {
                dragEndEffect(
                    isDragging = isDragging,
                    currDraggingState = currDraggingState,
                    pos = Position(pos),
                    routine = routine,
                    wasDragging = reorderStarted,
                    initialOrder = indicesSnapshot,
                    saveableIndices = saveableIndices,
                    haptic = haptic,
                    reorderInProgress = reorderInProgress,
                    onAction = onAction,
                    listState = listState,
                    saveableRoutines = saveableRoutines,
                )
                }
            },
        )

        val scope = rememberCoroutineScope()
        OverrideViewConfiguration(300L) {
            RoutineListItem(
                routine = routine,
                presenterKey = keyOf(Position(pos)),
                showDivider = true,
                enabled = enabled,
                isDraggable = true,
                onClick = remember(routine, scope, onClickRoutine) {
                    routineClickAction(routine, scope, onClickRoutine)
                },
                onDeleteRequest = { routine -> deleteDialogRoutine.value = routine },
                onAction = onAction,
                modifier = Modifier,
            )
        }
    }
}
