/*
 * Reads one pointer gesture on a routine row and turns it into a tap, a long press, or nothing.
 * After the first down, a coroutine waits 300 ms and, if the pointer is still down and no movement
 * cancelled it, gives haptic feedback and calls callOpenMenu. Meanwhile the loop consumes events
 * until all pointers are up or one moves more than 20 px. Flags shared by the loop and that
 * coroutine decide whether onClick runs on release.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.primemodels.common.primelogger
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Detects tap and long-press gestures for a routine row, while ignoring the drag
 * affordance region reserved for reorder handles.
 */
internal class RoutineTapGestureHandler(
    private val isDraggable: Boolean,
    private val density: Density,
    private val coroutineScope: CoroutineScope,
    private val routine: RoutineListElementUi,
    private val onClick: () -> Unit,
    private val haptic: HapticFeedback,
    private val callOpenMenu: () -> Unit
) {
    suspend fun AwaitPointerEventScope.invoke() {
        val down = awaitFirstDown()
        // Don't handle clicks in drag region
        val dragHandleWidth = if (isDraggable) with(density) { 50.dp.roundToPx() } else 0
        // On draggable rows, a down within the left 50 dp (for example x < 150 px at density 3) is
        // left unconsumed for the reorder handle.
        if (isDraggable && down.position.x < dragHandleWidth) return
        down.consume()
        // Open the menu after a short delay unless the pointer moved or was released first
        var isPressed = true
        var isLongPress = false
        var isCancelled = false
        // Launched in the outside scope, so it is cancelled explicitly, both on movement and after
        // release.
        val job = coroutineScope.launch {
            delay(300)
            if (isPressed && !isCancelled) {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                isLongPress = true
                log("Long press detected for routine: ${routine.data}")
                callOpenMenu()
            }
        }

        while (true) {
            val event = awaitPointerEvent()
            // One event moving any pointer more than 20 px counts as a drag and ends both tap and
            // long press.
            val darst = event.changes.any { c -> c.positionChange().getDistance() > 20f }
            if (darst) {
                isCancelled = true
                job.cancel()
                break
            }

            event.changes.forEach { c -> c.consume() }
            // Waits while any pointer is still down; the first event with all pointers up ends the
            // gesture.
            if (event.changes.any { c -> c.pressed }) {
                continue
            }
            break
        }

        // A release after the menu has opened does not also click.
        if (!isLongPress && !isCancelled) {
            log("Tap detected for routine: ${routine.data}")
            onClick()
        }
        isPressed = false
        job.cancel()
    }
}

/**
 * Logs at debug level, and does nothing when primelogger is null.
 */
private fun log(message: String) = primelogger?.d("RoutineTapGestureHandler", message)
