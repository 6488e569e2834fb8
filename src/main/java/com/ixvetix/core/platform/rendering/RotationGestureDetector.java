/*
 * Turns two-finger touch input into per-move rotation steps for a listener. onTouchEvent follows
 * two pointers by id. When the second finger lands, it records both positions and their midpoint
 * as the rotation center and starts the rotation. Each later move measures how far the line
 * between the fingers has turned since the previous move, and lifting a finger or a cancel ends
 * the rotation. The step, in degrees within [-180, 180], is held in mAngle and read through
 * getAngle during OnRotation; it is not a running total, and begin and end callbacks fire once per
 * rotation, guarded by mIsRotationStarted.
 */
package com.ixvetix.core.platform.rendering;

import android.content.Context;
import android.view.MotionEvent;

public class RotationGestureDetector {
    private static final int INVALID_POINTER_ID = -1;
    private static final float THREE_HUNDRED_SIXTY_DEGREES = 360.0F;
    private static final float ONE_HUNDRED_EIGHTY_DEGREES = 180.0F;

    /**
     * Set on each down and pointer down so that the first move after it reports 0 and only
     * refreshes the stored positions instead of measuring against them.
     */
    private boolean mIsFirstTouch;
    private float mRotationCenterX;
    private float mRotationCenterY;
    private float mFirstX;
    private float mFirstY;
    private float mSecondX;
    private float mSecondY;
    private int mPointerID1;
    private int mPointerID2;
    private float mAngle;
    private RotationGestureDetector.OnRotationGestureListener mListener;
    private boolean mIsRotationStarted;
    private Context mContext;

    public RotationGestureDetector(Context context, RotationGestureDetector.OnRotationGestureListener listener) {
        mListener = listener;
        mContext = context;
    }

    private static float getMidpoint(float coor1, float coor2) {
        return (coor1 + coor2) / 2.0F;
    }

    /**
     * Java's % keeps the sign of the dividend, so -370 gives -10 rather than 350. The atan2-based
     * inputs from angleBetweenLines lie within [-180, 180] and come back unchanged.
     */
    float clipAngle0to360(float angle) {
        return angle % THREE_HUNDRED_SIXTY_DEGREES;
    }

    private float findAngleDelta(float angle1, float angle2) {
        // Example: going from 170 to -170 gives -340, which the wrap below turns into +20, the
        // short way round across the ±180 seam.
        float delta = clipAngle0to360(angle2) - clipAngle0to360(angle1);
        // Wrap the difference into the range [-180, 180]
        if (delta < -ONE_HUNDRED_EIGHTY_DEGREES) {
            delta = delta + THREE_HUNDRED_SIXTY_DEGREES;
        } else if (delta > ONE_HUNDRED_EIGHTY_DEGREES) {
            delta = delta - THREE_HUNDRED_SIXTY_DEGREES;
        }

        return delta;
    }

    /**
     * Compares the direction of the vector from the second pointer to the first, before and after
     * a move. With the second pointer at (0,0) and the first moving from (100,0) to (0,100), atan2
     * goes from 0 to 90 degrees, a step of +90. That step is clockwise on screen because y grows
     * downward.
     */
    private float angleBetweenLines(float fX, float fY, float sX, float sY, float nfX, float nfY, float nsX, float nsY) {
        float angle1 = (float)Math.atan2(fY - sY, fX - sX);
        float angle2 = (float)Math.atan2(nfY - nsY, nfX - nsX);
        return findAngleDelta((float)Math.toDegrees(angle1), (float)Math.toDegrees(angle2));
    }

    private void beginRotation() {
        if (!mIsRotationStarted) {
            mIsRotationStarted = true;
            if (mListener != null) {
                mListener.OnRotationBegin(this);
            }
        }

    }

    private void endRotation() {
        if (mIsRotationStarted) {
            mIsRotationStarted = false;
            if (mListener != null) {
                mListener.OnRotationEnd(this);
            }
        }

    }

    private void rotate() {
        if (mIsRotationStarted && mListener != null) {
            mListener.OnRotation(this);
        }

    }

    public float getAngle() {
        return mAngle;
    }

    public float getRotationCenterX() {
        return mRotationCenterX;
    }

    public float getRotationCenterY() {
        return mRotationCenterY;
    }

    public boolean onTouchEvent(MotionEvent event) {
        float nfX1;
        float nfY1;
        float nsX1;
        float nsY1;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPointerID1 = event.getPointerId(event.getActionIndex());
                mAngle = 0.0F;
                mIsFirstTouch = true;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Rotation starts only when a first pointer id is held and at least two pointers
                // are down. The center is fixed here and is not moved by later moves.
                if (event.getPointerCount() >= 2 && mPointerID1 != -1) {
                    mPointerID2 = event.getPointerId(event.getActionIndex());
                    mFirstX = event.getX(event.findPointerIndex(mPointerID1));
                    mFirstY = event.getY(event.findPointerIndex(mPointerID1));
                    mSecondX = event.getX(event.findPointerIndex(mPointerID2));
                    mSecondY = event.getY(event.findPointerIndex(mPointerID2));
                    mRotationCenterX = getMidpoint(mFirstX, mSecondX);
                    mRotationCenterY = getMidpoint(mFirstY, mSecondY);
                    mAngle = 0.0F;
                    mIsFirstTouch = true;
                    beginRotation();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mPointerID1 != -1 && mPointerID2 != -1 && event.getPointerCount() >= 2) {
                    nfX1 = event.getX(event.findPointerIndex(mPointerID1));
                    nfY1 = event.getY(event.findPointerIndex(mPointerID1));
                    nsX1 = event.getX(event.findPointerIndex(mPointerID2));
                    nsY1 = event.getY(event.findPointerIndex(mPointerID2));
                    if (mIsFirstTouch) {
                        mAngle = 0.0F;
                        mIsFirstTouch = false;
                    } else {
                        // Measured against the positions from the previous move, which the
                        // assignments below overwrite after the listener has run.
                        mAngle = angleBetweenLines(mFirstX, mFirstY, mSecondX, mSecondY, nfX1, nfY1, nsX1, nsY1);
                    }

                    rotate();
                    mFirstX = nfX1;
                    mFirstY = nfY1;
                    mSecondX = nsX1;
                    mSecondY = nsY1;
                }
                break;

            case MotionEvent.ACTION_UP:
                mPointerID1 = -1;
                endRotation();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The second id is cleared whichever finger lifted while others stay down, so MOVE
                // handling stops until another pointer goes down.
                mPointerID2 = -1;
                endRotation();
                break;

            case MotionEvent.ACTION_CANCEL:
                mPointerID1 = -1;
                mPointerID2 = -1;
                endRotation();
                break;
        }

        return true;
    }

    public interface OnRotationGestureListener {
        boolean OnRotation(RotationGestureDetector gestureDetector);

        boolean OnRotationBegin(RotationGestureDetector gestureDetector);

        boolean OnRotationEnd(RotationGestureDetector gestureDetector);
    }
}
