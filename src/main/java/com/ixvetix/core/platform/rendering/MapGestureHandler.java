/*
 * Routes a view's touch events to a tap/drag detector, a two-finger rotation detector and a
 * pinch-scale detector, and tracks whether a drag is in progress. A caller attaches the public
 * TouchListener field to a view, and each event goes to whichever of the three detectors exist, in
 * that order. Those detectors then fire the inner listener callbacks. The only state kept here is
 * mIsScrolling, which the drag callback sets and which is cleared when the finger lifts. With a
 * null context, no detector is built and an error is logged.
 */
package com.ixvetix.core.platform.rendering;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ixvetix.common.logging.Log;

public class MapGestureHandler {
    private static final String TAG = MapGestureHandler.class.getSimpleName();
    private GestureDetector mDragDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * True from the first scroll callback of a gesture until an ACTION_UP that the drag detector
     * does not consume.
     */
    private boolean mIsScrolling = false;
    private RotationGestureDetector mRotationGestureDetector;

    public MapGestureHandler(Context context) {
        if (context != null) {
            this.mRotationGestureDetector = new RotationGestureDetector(context, new MapGestureHandler.RotationListener());
            this.mScaleGestureDetector = new ScaleGestureDetector(context, new MapGestureHandler.ScaleListener());
            this.mDragDetector = new GestureDetector(context, new MapGestureHandler.TapAndDragListener());
        } else {
            Log.e(TAG, "context null in persistentMapGestureHandler initialization");
        }

    }

    public View.OnTouchListener TouchListener = (view, event) -> {
        // The drag detector sees every event whenever it exists, because its call comes before the
        // action check in the short-circuit chain.
        if (mDragDetector != null && !mDragDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP && mIsScrolling) {
            this.mIsScrolling = false;
        }

        if (mRotationGestureDetector != null) {
            this.mRotationGestureDetector.onTouchEvent(event);
        }

        if (mScaleGestureDetector != null) {
            this.mScaleGestureDetector.onTouchEvent(event);
        }

        // Returning true claims the whole touch stream, so later MOVE and UP events keep reaching
        // the detectors.
        return true;
    };

    private class TapAndDragListener extends GestureDetector.SimpleOnGestureListener {
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            mIsScrolling = true;
            return true;
        }

        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        public boolean onScale(ScaleGestureDetector detector) {
            return true;
        }

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    private class RotationListener implements RotationGestureDetector.OnRotationGestureListener {
        public boolean OnRotation(RotationGestureDetector rotationDetector) {
            // Reports a rotation step as handled only when its size exceeds 2 degrees, so 1.5
            // gives false and -3 gives true.
            return Math.abs(rotationDetector.getAngle()) > 2.0F;
        }

        public boolean OnRotationBegin(RotationGestureDetector rotationDetector) {
            return true;
        }

        public boolean OnRotationEnd(RotationGestureDetector rotationDetector) {
            return true;
        }
    }
}
