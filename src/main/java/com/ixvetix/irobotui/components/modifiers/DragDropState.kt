package com.ixvetix.irobotui.components.modifiers

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Drag state of a reorderable LazyColumn: which registered item is being dragged and how far.
 * When the dragged item's middle passes over another registered item, [onSwap] is asked to move
 * it there; dragging past the list's edge sends the overscroll to [scrollChannel].
 */
class DragDropState(
    private val lazyListState: LazyListState,
    private val scope: CoroutineScope,
    private val onSwap: (draggedKey: Any, currentKey: Any) -> Boolean,
) {
    val scrollChannel = Channel<Float>(Channel.CONFLATED)

    private val draggableKeys = mutableSetOf<Any>()

    var draggingItemKey by mutableStateOf<Any?>(null)
        private set

    private var draggingItemDelta by mutableFloatStateOf(0f)
    private var draggingItemInitialOffset by mutableIntStateOf(0)

    private val draggingItemLayoutInfo: LazyListItemInfo?
        get() = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == draggingItemKey }

    /** How far the dragged item is drawn from its place in the list. */
    val draggingItemOffset: Float
        get() = draggingItemLayoutInfo?.let { draggingItemInitialOffset + draggingItemDelta - it.offset } ?: 0f

    fun registerDraggableItem(key: Any) {
        draggableKeys += key
    }

    fun unregisterDraggableItem(key: Any) {
        draggableKeys -= key
    }

    /** Starts a drag on the registered item under [offset]; false if there is none. */
    fun onDragStart(offset: Offset): Boolean {
        val item = itemAt(offset.y) ?: return false
        draggingItemKey = item.key
        draggingItemInitialOffset = item.offset
        draggingItemDelta = 0f
        return true
    }

    fun onDragInterrupted() {
        draggingItemKey = null
        draggingItemInitialOffset = 0
        draggingItemDelta = 0f
    }

    fun onDrag(offset: Offset) {
        draggingItemDelta += offset.y
        val dragged = draggingItemLayoutInfo ?: return
        val start = dragged.offset + draggingItemOffset
        val end = start + dragged.size
        val target = itemAt(start + (end - start) / 2f)?.takeIf { it.key != dragged.key }
        if (target != null) {
            val firstVisible = lazyListState.firstVisibleItemIndex
            if (onSwap(dragged.key, target.key) && (dragged.index == firstVisible || target.index == firstVisible)) {
                // keeps the list from following the item that moved out of the first slot
                val scrollOffset = lazyListState.firstVisibleItemScrollOffset
                scope.launch { lazyListState.scrollToItem(firstVisible, scrollOffset) }
            }
        } else {
            val layout = lazyListState.layoutInfo
            val overscroll = when {
                draggingItemDelta > 0 -> (end - layout.viewportEndOffset).coerceAtLeast(0f)
                draggingItemDelta < 0 -> (start - layout.viewportStartOffset).coerceAtMost(0f)
                else -> 0f
            }
            if (overscroll != 0f) scrollChannel.trySend(overscroll)
        }
    }

    private fun itemAt(y: Float): LazyListItemInfo? =
        lazyListState.layoutInfo.visibleItemsInfo.firstOrNull {
            it.key in draggableKeys && y.toInt() in it.offset..(it.offset + it.size)
        }
}

/** An item of the drag-and-drop demo list. */
data class UiItem(val text: String, val color: androidx.compose.ui.graphics.Color)
