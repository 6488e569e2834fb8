/*
 * Turns touches on one view into a flow of motion states. A tap emits SingleTapUp, each move emits
 * a Motion pairing the press-down point with the current point, and lifting the finger emits a
 * Motion whose two points are both the release point. Collecting the flow installs the view's
 * touch listener and stopping removes it. Every event passes through a GestureDetector for tap
 * recognition and refreshes the view width that each Motion carries.
 */
package com.ixvetix.common.ui.providers

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

interface MotionProvider {

    val state: Flow<MotionState>

    class MotionProviderImpl(
        private val view: View
    ) : MotionProvider {

        @SuppressLint("ClickableViewAccessibility")
        override val state: Flow<MotionState> = callbackFlow {
            class GestureListener : GestureDetector.SimpleOnGestureListener() {

                /**
                 * The width is updated after each event is handled, so a Motion reports the width
                 * seen at the preceding event, and 1000 only appears if ACTION_UP arrives first.
                 */
                var viewWidth: Int = 1000

                /**
                 * Returning true consumes the tap.
                 */
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    this@callbackFlow.setState(MotionState.SingleTapUp)
                    return true
                }

                /**
                 * e1 is the copied ACTION_DOWN event, so memoryPoint stays fixed for the whole
                 * drag while touchPoint follows the finger.
                 */
                fun onMove(e1: MotionEvent, e2: MotionEvent) {
                    this@callbackFlow.setState(
                        MotionState.Motion(
                            MotionData(
                                memoryPoint = Point(e1.x, e1.y),
                                touchPoint = Point(e2.x, e2.y),
                                viewWidth = this.viewWidth
                            )
                        )
                    )
                }

                /**
                 * Both points are the release point, so the displacement between them is zero.
                 */
                fun onStop(e: MotionEvent) {
                    val coords = Point(e.x, e.y)
                    this@callbackFlow.setState(
                        MotionState.Motion(
                            MotionData(
                                memoryPoint = coords,
                                touchPoint = coords,
                                viewWidth = this.viewWidth
                            )
                        )
                    )
                }

                // Touch callbacks can't suspend, so each state is sent from a new main-thread coroutine
                private fun SendChannel<MotionState>.setState(state: MotionState) {
                    // A new scope per call lets send suspend without blocking the touch callback.
                    CoroutineScope(Dispatchers.Main).launch {
                        send(state)
                    }
                }
            }

            val gestureListener = GestureListener()
            val gestureDetector = GestureDetector(view.context, gestureListener)
            var refEvent: MotionEvent? = null
            view.setOnTouchListener { v, event ->
                when (event.action) {
                    // MotionEvent.obtain copies the down event because the framework may reuse the
                    // original after dispatch.
                    MotionEvent.ACTION_DOWN -> refEvent = MotionEvent.obtain(event)
                    MotionEvent.ACTION_MOVE -> {
                        // Moves with no recorded down event are ignored.
                        refEvent?.also {
                            gestureListener.onMove(it, event)
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // Clearing the reference means later moves emit nothing until the next
                        // down event.
                        refEvent = null
                        gestureListener.onStop(event)
                    }
                }

                gestureListener.viewWidth = v.width
                // The detector still sees every event so it can recognise taps, and returning true
                // claims the whole gesture for this listener.
                gestureDetector.onTouchEvent(event)
                true
            }
            // Removing the listener when collection stops detaches the view from the closed
            // channel.
            awaitClose { view.setOnTouchListener(null) }
        }
    }

    companion object {
        private const val TAG = "HM-MotionProvider"
    }
}
