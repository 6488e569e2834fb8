/*
 * Keeps the state for reordering a lazy list by long press. handleDragGesture turns pointer events
 * into onDragStart, onDrag and onDragEnd calls. onDrag asks the caller's swapElements to move
 * items whenever the dragged item's middle crosses another item. overscroll tells the gesture how
 * far to scroll near the edges. Meanwhile elementDisplacement lets the row stay under the finger
 * while the list lays items out again.
 */
package com.ixvetix.maprenderkit.mapdebug.views.geojson.contexualpreview

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Long-press drag reordering of a lazy list: the dragged item follows the finger and swaps places
 * with the item it passes over, through swapElements.
 */
class DragDropCollectionState(
    val lazyListState: LazyListState,
    private val swapElements: (Int, Int) -> Unit,
) {
    /**
     * -1 means no drag. During a drag it follows the item's index as swaps move it.
     */
    var currentIndexOfDraggedListItem by mutableStateOf(-1)
        private set
    /**
     * Total finger movement in pixels since the drag began. Only onDragEnd resets it.
     */
    private var draggedDistance by mutableFloatStateOf(0f)
    /**
     * Layout of the item when the drag began. Its offset stays the fixed origin of the whole drag.
     */
    private var initialItem: LazyListItemInfo? = null

    /**
     * Null once the dragged index leaves the visible items. elementDisplacement then measures from
     * offset 0.
     */
    private val currentItem: LazyListItemInfo?
        get() = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == currentIndexOfDraggedListItem }

    /** How far the dragged item is drawn from its laid-out place. */
    val elementDisplacement: Float
        get() = initialItem?.let { start -> (start.offset + draggedDistance) - (currentItem?.offset ?: 0) } ?: 0f

    /**
     * y is compared with item offsets in the list's own coordinates. If y falls on no visible
     * item, no drag starts and onDrag only adds up distance.
     */
    fun onDragStart(y: Float) {
        lazyListState.layoutInfo.visibleItemsInfo
            .firstOrNull { y.toInt() in it.offset..(it.offset + it.size) }
            ?.let {
                initialItem = it
                currentIndexOfDraggedListItem = it.index
            }
    }

    fun onDrag(dy: Float) {
        draggedDistance += dy
        val start = initialItem ?: return
        // Start offset 100, size 60 and dragged 50 give a middle of 230. The visible item whose
        // range holds 230 becomes the target.
        val middle = start.offset + draggedDistance + start.size / 2
        lazyListState.layoutInfo.visibleItemsInfo
            .firstOrNull { middle.toInt() in it.offset..(it.offset + it.size) && it.index != currentIndexOfDraggedListItem }
            ?.let { target ->
                swapElements(currentIndexOfDraggedListItem, target.index)
                // The item is now laid out at the target's place. With start offset 100, dragged
                // 70 and new offset 160, elementDisplacement becomes 100 + 70 - 160 = 10.
                currentIndexOfDraggedListItem = target.index
            }
    }

    /**
     * Also runs when the drag is cancelled, so the state is cleared for the next long press.
     */
    fun onDragEnd() {
        draggedDistance = 0f
        initialItem = null
        currentIndexOfDraggedListItem = -1
    }

    /** Pixels to scroll while the dragged item is held past the top or bottom edge, else 0. */
    fun overscroll(): Float {
        // Viewport end 1000, top 900 and size 150 while dragging down give a bottom of 1050, so
        // the result is 50. Dragging up gives zero or a negative value.
        val start = initialItem ?: return 0f
        val top = start.offset + draggedDistance
        val bottom = top + start.size
        return when {
            draggedDistance > 0 -> (bottom - lazyListState.layoutInfo.viewportEndOffset).coerceAtLeast(0f)
            draggedDistance < 0 -> (top - lazyListState.layoutInfo.viewportStartOffset).coerceAtMost(0f)
            else -> 0f
        }
    }
}

/**
 * remember has no keys, so the first lazyListState and swapElements are kept even if later calls
 * pass others.
 */
@Composable
fun rememberDragDropCollectionState(
    lazyListState: LazyListState = rememberLazyListState(),
    swapElements: (Int, Int) -> Unit,
): DragDropCollectionState = remember { DragDropCollectionState(lazyListState, swapElements) }

/**
 * Feeds long-press drags into dragDropState, scrolling the list while the item is held past an
 * edge; overScrollJob holds that scroll so a new one replaces it.
 */
fun Modifier.handleDragGesture(
    scope: CoroutineScope,
    dragDropState: DragDropCollectionState,
    overScrollJob: MutableState<Job?>,
): Modifier = pointerInput(Unit) {
    // pointerInput(Unit) never restarts, so the dragDropState and job holder from the first call
    // stay in use.
    detectDragGesturesAfterLongPress(
        onDrag = { change, offset ->
            change.consume()
            dragDropState.onDrag(offset.y)
            if (overScrollJob.value?.isActive == true) return@detectDragGesturesAfterLongPress
            dragDropState.overscroll().takeIf { it != 0f }?.let {
                // Only one scroll runs at a time. While this job is active, further drag events
                // skip starting another one.
                overScrollJob.value = scope.launch { dragDropState.lazyListState.scrollBy(it) }
            }
        },
        onDragStart = { offset -> dragDropState.onDragStart(offset.y) },
        onDragEnd = { dragDropState.onDragEnd() },
        onDragCancel = { dragDropState.onDragEnd() },
    )
}
