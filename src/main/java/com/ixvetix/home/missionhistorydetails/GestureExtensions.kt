/*
 * Detects pan and zoom gestures for each press sequence and reports the centroid, pan delta, zoom
 * factor and pressed-pointer count to onGesture. Nothing is reported until the accumulated motion
 * passes touch slop. At that point the gesture locks to whichever of pan or zoom moved more, and
 * only that part is reported from then on. Once reporting starts, moved changes are consumed. The
 * loop ends when another handler consumes a change or every pointer lifts.
 */
package com.ixvetix.home.missionhistorydetails

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import com.ixvetix.common.logging.Log
import kotlin.math.abs

// Variant of Compose's transform gesture detection that also reports the number of pressed pointers.
suspend fun PointerInputScope.detectTransformGesturesAdvanced(onGesture: (Offset, Offset, Float, Int) -> Unit) {
    awaitEachGesture {
        var zoom = 1f
        var pan = Offset.Zero
        var pastTouchSlop = false
        val touchSlop = viewConfiguration.touchSlop
        var lockedToPanZoom = false
        // requireUnconsumed = false lets a gesture start even when another handler already
        // consumed the down event.
        awaitFirstDown(requireUnconsumed = false)
        do  {
            val firstChange = awaitPointerEvent()
            // A change consumed by another handler cancels this gesture.
            val canceled = firstChange.changes.any {it.isConsumed}
            if (canceled) break

            var zoomChange = firstChange.calculateZoom()
            var panChange = firstChange.calculatePan()

            if (!pastTouchSlop) {
                zoom *= zoomChange
                pan += panChange

                val centroidSize = firstChange.calculateCentroidSize(useCurrent = false)
                // Converts the accumulated scale into pixels so it can be compared with the pan
                // distance and touchSlop: zoom 1.1 with centroid size 100 gives 10.
                val zoomMotion = abs(1 - zoom) * centroidSize
                val panMotion = pan.getDistance()

                if (zoomMotion > touchSlop || panMotion > touchSlop) {
                    pastTouchSlop = true
                    // On a tie, zoom wins.
                    lockedToPanZoom = panMotion > zoomMotion
                }
            }

            if (pastTouchSlop) {
                val centroid = firstChange.calculateCentroid(useCurrent = false)
                // Frames with no movement report nothing, but moved changes are still consumed
                // below.
                if (zoomChange != 1f || panChange != Offset.Zero) {
                    if (!lockedToPanZoom) panChange = Offset.Zero
                    if (lockedToPanZoom) zoomChange = 1f

                    // Counts only pointers still pressed in this event.
                    val gesturePointerCount = firstChange.changes.count {it.pressed}
                    onGesture(centroid, panChange, zoomChange, gesturePointerCount)
                }
                // Consuming starts only after slop, so small early moves stay available to other
                // detectors.
                firstChange.changes.forEach {
                    if (it.positionChanged()) {
                        it.consume()
                    }
                }
            }
        } while (!canceled && firstChange.changes.any { it.pressed })
    }
}

private fun log(msg: String) = Log.getGlobalLogger().d("GestureExtension", msg)
