/*
 * Implements long-press drag-to-reorder for a LazyColumn. A pointerInput modifier on the list runs
 * a gesture loop that starts a drag only when the first touch lies within a horizontal zone, and
 * it forwards start, move, end and cancel events to a DragDropState. rememberDragDropState builds
 * that state with a callback that finds both items by key, asks acceptSwap, and moves the dragged
 * element inside the shared MutableState list. It also feeds amounts from the state's scroll
 * channel into the LazyListState. DraggableItem registers each key with the state and raises and
 * offsets the item being dragged, while OverrideViewConfiguration replaces chosen
 * view-configuration values for its content.
 */
package com.ixvetix.irobotui.components.modifiers

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * Demo list of 20 items: the first half can be dragged, the second half cannot, and a text header
 * precedes each half.
 */
@Composable
fun LazyColumnDragAndDropDemo() {

    /**
     * When using DragDropState, the basic idea is:
     * 1) Use a single Modifier.dragContainer to support drag gesture
     * 2) Use DraggableItem for your draggable items
     *
     * NOTE: A key thing to keep in mind with DragDropState is that it only takes care of reordering your list.
     */

    val state = remember {
        // The LazyColumn and the move callback both read and write this one list, so a move
        // changes what is rendered.
        mutableStateOf(
            List(20) {
                // The hue steps 18 degrees per item, so item 5 gets 360 / 20 * 5 = 90.
                UiItem("Item $it", Color.hsl(360f / 20 * it, .8f, .5f))
            }
        )
    }

    val lazyListState = rememberLazyListState()

    // The same key function feeds the LazyColumn keys and the drag-state lookups, so keys must be
    // unique and must match for a dragged item to be found; here they are "Item 0" to "Item 19".
    val keyOf: (UiItem) -> Any = { it.text }
    val dragDropState = rememberDragDropState(
        lazyListState,
        keyOf,
        state
    ) { fromIndex, _, toIndex, _ ->
        // Every swap is accepted
        true
    }

    // Converts 50.dp to pixels for the current density; at density 2.0 this gives 100 px, and
    // touches to the right of that x are ignored.
    val draggableZoneX = LocalDensity.current.run { 50.dp.roundToPx() }

    // With a zero long-press timeout, awaitLongPressOrCancellation no longer waits for the usual
    // hold before handing the drag over.
    OverrideViewConfiguration(longPressTimeoutMillis = 0L) {
        LazyColumn(
            state = lazyListState,
            modifier = Modifier.dragContainer(
                dragDropState = dragDropState,
                draggableZoneX = draggableZoneX
            ),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Here we could operate with any list of elements with both draggable and non-draggable elements
            val list = state.value

            item {
                Text(
                    "NOT Draggable Items 1"
                )
            }

            // With 20 items, indices 0 to 9 land here, each wrapped in DraggableItem and so
            // registered with the drag state.
            items(
                items = list.take(list.size / 2), // Simple separation based on indexes just for testing.
                key = { item -> keyOf(item) }
            ) { item ->
                DraggableItem(
                    dragDropState = dragDropState,
                    key = keyOf(item)
                ) { isDragging ->
                    Card(
                        colors = CardDefaults.cardColors(
                            containerColor = if (isDragging) item.color.copy(alpha = .8f) else item.color
                        ),
                        elevation = CardDefaults.elevatedCardElevation(
                            defaultElevation = if (isDragging) 8.dp else (1..2).random().dp // (1..2).random() - Testing visualisation only.
                        ),
                    ) {
                        Text(
                            text = item.text,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(20.dp)
                        )
                    }
                }
            }

            item {
                Text(
                    "NOT Draggable Items 2"
                )
            }

            // Indices 10 to 19 are plain cards that are never passed to DraggableItem.
            items(
                items = list.drop(list.size / 2),
                key = { item -> keyOf(item) }
            ) { item ->
                Card(
                    colors = CardDefaults.cardColors(
                        containerColor = item.color
                    ),
                    elevation = CardDefaults.elevatedCardElevation(),
                ) {
                    Text(
                        text = item.text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp)
                    )
                }
            }
        }
    }
}

/**
 * Keyed on dragDropState, so the gesture loop restarts if a different state instance is passed;
 * the default zone of Int.MAX_VALUE accepts every x.
 */
fun Modifier.dragContainer(
    dragDropState: DragDropState,
    draggableZoneX: Int = Int.MAX_VALUE
): Modifier {
    return pointerInput(dragDropState) {
        with(dragDropState) {
            detectDragGesturesAfterLongPressWithZone(
                draggableZoneX = draggableZoneX,
                onDragStart = { offset -> onDragStart(offset) },
                onDragEnd = { onDragInterrupted() },
                onDragCancel = { onDragInterrupted() },
                onDrag = { change, offset ->
                    change.consume() // TODO: Maybe consider moving that to dragDropState.onDrag
                    onDrag(offset)
                }
            )
        }
    }
}

/**
 * Basic clone of detectDragGesturesAfterLongPress with ability to restrict drag zone
 */
suspend fun PointerInputScope.detectDragGesturesAfterLongPressWithZone(
    draggableZoneX: Int = Int.MAX_VALUE,
    onDragStart: (Offset) -> Boolean = { true },
    onDragEnd: () -> Unit = {},
    onDragCancel: () -> Unit = {},
    onDrag: (PointerInputChange, Offset) -> Unit
) {
    // Runs the block once per gesture and waits for all pointers to lift before starting the next
    // one.
    awaitEachGesture {
        try {
            // requireUnconsumed = false lets a drag begin even when a child such as a Card has
            // already consumed the down event.
            val initialDown =
                awaitFirstDown(requireUnconsumed = false)

            // Gestures starting right of the draggable zone are ignored
            if (initialDown.position.x > draggableZoneX) {
                return@awaitEachGesture
            }

            // Returns null when the pointer lifts or is consumed before the long-press timeout
            // ends.
            val drag = awaitLongPressOrCancellation(initialDown.id)

            if (drag == null) {
                return@awaitEachGesture
            }

            // A false result ends this gesture without calling onDragEnd or onDragCancel.
            val isAccepted = onDragStart.invoke(drag.position)
            if (!isAccepted) {
                return@awaitEachGesture
            }

            // drag returns true when the pointer lifts normally and false when it is cancelled;
            // consuming each change keeps the list from scrolling on the same movement.
            val dragSuccess = drag(drag.id) { change ->
                onDrag(change, change.positionChange())
                change.consume()
            }
            if (dragSuccess) {
                // Consumes the release so that click handlers under the finger do not treat the
                // end of a drag as a tap.
                currentEvent.changes.forEach {
                    if (it.changedToUp()) {
                        it.consume()
                    }
                }
                onDragEnd()
            } else {
                onDragCancel()
            }
        } catch (c: CancellationException) {
            // Cancellation, for example when the pointerInput restarts, still clears the drag
            // state, and rethrowing keeps the coroutine cancelled.
            onDragCancel()
            throw c
        }
    }
}

@Composable
fun <T> rememberDragDropState(
    lazyListState: LazyListState,
    keyOf: (T) -> Any,
    items: MutableState<List<T>> = remember { mutableStateOf(emptyList()) },
    acceptSwap: (
        fromIndex: Int,
        fromItem: T,
        toIndex: Int,
        toItem: T
    ) -> Boolean,
): DragDropState {

    // The scope is tied to this composition and is handed to the state for its own coroutines.
    val scope = rememberCoroutineScope()

    val haptic = LocalHapticFeedback.current

    // Recreated only when lazyListState or items change, so the callback keeps the keyOf,
    // acceptSwap and haptic it captured when it was first built.
    val dragDropState = remember(lazyListState, items) {
        DragDropState(lazyListState, scope) { draggedKey, currentKey ->
            val list = items.value

            // Each call does a linear scan by key; an unknown key returns false and the list stays
            // unchanged.
            val fromIndex =
                list.indices.firstOrNull { index -> keyOf(list[index]) == draggedKey }
                    ?: return@DragDropState false
            val toIndex =
                list.indices.firstOrNull { index -> keyOf(list[index]) == currentKey }
                    ?: return@DragDropState false
            val hasBeenMoved =
                acceptSwap(fromIndex, list[fromIndex], toIndex, list[toIndex])
            if (hasBeenMoved) {
                haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)

                // Move the dragged element to the target position
                val mutableList = list.toMutableList()
                // Remove-then-insert places the element at toIndex in either direction: moving A
                // from 0 to 2 in [A,B,C,D] gives [B,C,D], then [B,C,A,D].
                mutableList.add(toIndex, mutableList.removeAt(fromIndex))
                // Assigning a new list instance is what triggers recomposition; changing the old
                // list in place would not.
                items.value = mutableList
            }
            return@DragDropState hasBeenMoved
        }
    }

    // receive suspends until an amount is sent, so the loop scrolls by each one in order; it is
    // cancelled when the state changes or this leaves composition.
    LaunchedEffect(dragDropState) {
        while (true) {
            val diff = dragDropState.scrollChannel.receive()
            lazyListState.scrollBy(diff)
        }
    }

    return dragDropState
}

@Composable
fun LazyItemScope.DraggableItem(
    dragDropState: DragDropState,
    key: Any,
    modifier: Modifier = Modifier,
    content: @Composable (isDragging: Boolean) -> Unit
) {
    // If the item leaves composition or its key changes within 100 ms, this effect is cancelled
    // and the key is never registered.
    LaunchedEffect(dragDropState, key) {
        delay(100)
        dragDropState.registerDraggableItem(key)
    }
    // Keyed only by key: leaving composition or changing the key unregisters the old key.
    DisposableEffect(key) {
        onDispose { dragDropState.unregisterDraggableItem(key) }
    }

    val dragging = key == dragDropState.draggingItemKey

    // The dragged item is drawn above its siblings and moved by the stored offset, and it skips
    // animateItem so that its position follows the finger; the other items animate into their new
    // places after each move.
    val draggingItemModifier =
        if (dragging) Modifier
            .zIndex(1f)
            .graphicsLayer { translationY = dragDropState.draggingItemOffset }
        else Modifier.animateItem()

    Box(modifier.then(draggingItemModifier)) {
        content(dragging)
    }
}

/**
 * A null argument keeps the value inherited from the surrounding configuration.
 */
@Composable
fun OverrideViewConfiguration(
    longPressTimeoutMillis: Long? = null,
    doubleTapTimeoutMillis: Long? = null,
    doubleTapMinTimeMillis: Long? = null,
    touchSlop: Float? = null,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalViewConfiguration provides updateViewConfiguration(
            viewConfiguration = LocalViewConfiguration.current,
            longPressTimeoutOverride = longPressTimeoutMillis,
            doubleTapTimeoutOverride = doubleTapTimeoutMillis,
            doubleTapMinTimeOverride = doubleTapMinTimeMillis,
            touchSlopOverride = touchSlop
        )
    ) {
        Box {
            content()
        }
    }
}

private fun updateViewConfiguration(
    viewConfiguration: ViewConfiguration,
    longPressTimeoutOverride: Long?,
    doubleTapTimeoutOverride: Long?,
    doubleTapMinTimeOverride: Long?,
    touchSlopOverride: Float?
): ViewConfiguration {
    // Each getter checks its override on every read and otherwise falls back to the wrapped
    // configuration, so null overrides pass the inherited value through.
    return object : ViewConfiguration {
        override val longPressTimeoutMillis: Long
            get() = longPressTimeoutOverride ?: viewConfiguration.longPressTimeoutMillis
        override val doubleTapTimeoutMillis: Long
            get() = doubleTapTimeoutOverride ?: viewConfiguration.doubleTapTimeoutMillis
        override val doubleTapMinTimeMillis: Long
            get() = doubleTapMinTimeOverride ?: viewConfiguration.doubleTapMinTimeMillis
        override val touchSlop: Float
            get() = touchSlopOverride ?: viewConfiguration.touchSlop
    }
}
