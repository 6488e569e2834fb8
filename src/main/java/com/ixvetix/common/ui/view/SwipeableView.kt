/*
 * A ConstraintLayout that hands every touch event it dispatches to an optional OnSwipeListener,
 * then continues normal dispatch to its children. The listener passes events to a GestureDetector.
 * On a fling it picks the dominant axis and checks the distance and velocity thresholds. It also
 * checks that neither the start nor the end point lies inside the view's non-swipeable rectangle,
 * and then calls one of four overridable callbacks. The rectangle is re-read from the
 * SwipeableView on every touch, so setNonSwipeableArea takes effect on the next event.
 */
package com.ixvetix.common.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

class SwipeableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Minimum travel, in pixels, along the dominant axis.
         */
        private const val SWIPE_THRESHOLD = 25
        /**
         * Minimum fling speed along the dominant axis, in pixels per second as GestureDetector
         * reports it.
         */
        private const val SWIPE_VELOCITY_THRESHOLD = 400
    }

    private var nonSwipeableArea: Rect? = null

    var onSwipeListener: OnSwipeListener? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            // The listener's return value is ignored, so children still receive the event whatever
            // the listener does.
            onSwipeListener?.onTouch(this, it)
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setNonSwipeableArea(area: Rect) {
        nonSwipeableArea = area
    }

    open class OnSwipeListener(context: Context) : View.OnTouchListener {

        private val gestureDetector = GestureDetector(context, GestureListener())

        private var nonSwipeableArea: Rect? = null

        open fun onSwipeRight() {}

        open fun onSwipeLeft() {}

        open fun onSwipeTop() {}

        open fun onSwipeBottom() {}

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Only a SwipeableView supplies an area; any other view sets it to null, which allows
            // swipes anywhere.
            nonSwipeableArea = (v as? SwipeableView)?.nonSwipeableArea
            return gestureDetector.onTouchEvent(event)
        }

        private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

            /**
             * Returning true on the down event lets the detector keep tracking the gesture so that
             * onFling can fire.
             */
            override fun onDown(e: MotionEvent) = true

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                try {
                    val diffY = e2.y - e1!!.y
                    val diffX = e2.x - e1.x
                    // Example: with dx = -60 and dy = 20 the swipe is horizontal, and velocityX =
                    // -500 beats 400, so onSwipeLeft runs. Equal distances go to the vertical
                    // branch.
                    if (abs(diffX) > abs(diffY)) {
                        if (abs(diffX) > SWIPE_THRESHOLD
                            && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD
                            && checkSwipeableArea(e1, e2)
                        ) {
                            if (diffX > 0) onSwipeRight() else onSwipeLeft()
                            return true
                        }
                    } else {
                        if (abs(diffY) > SWIPE_THRESHOLD
                            && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD
                            && checkSwipeableArea(e1, e2)
                        ) {
                            if (diffY > 0) onSwipeBottom() else onSwipeTop()
                            return true
                        }
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
                return false
            }

            private fun checkSwipeableArea(e1: MotionEvent?, e2: MotionEvent): Boolean {
                if (nonSwipeableArea == null)
                    return true

                // Coordinates are truncated to ints. The swipe is rejected if either its start or
                // its end falls inside the rectangle.
                return !nonSwipeableArea!!.contains(
                    e1?.x?.toInt() ?: 0,
                    e1?.y?.toInt() ?: 0
                ) && !nonSwipeableArea!!.contains(e2.x.toInt(), e2.y.toInt())
            }

        }
    }
}
