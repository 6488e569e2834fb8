/*
 * Turns a leftward (start-side) swipe on a RecyclerView row into a reveal of action views drawn
 * behind it, supplied per row by the subclass through initRevealedArea. onChildDraw builds those
 * views on first draw and caches them per adapter position, then draws them as the row slides.
 * onSwiped records the swiped row and makes its views the tap targets. The RecyclerView touch
 * listener sends taps inside that row to a GestureDetector, which hands them to the views. A tap
 * outside the row queues it and rebinds it through the adapter to hide the reveal.
 */
package com.ixvetix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.ui.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class SwipeRevealDeleteCallback extends ItemTouchHelper.SimpleCallback {

    private ColorDrawable mRevealDrawable = new ColorDrawable();

    private int mOffsetDistance;

    private RecyclerView mRecyclerView;

    /**
     * Adapter position of the row left swiped open, or -1 when none is open; the touch listener
     * does nothing while it is negative.
     */
    private int mRecentSwipedPosition = -1;

    /**
     * Largest movement in raw pixels, per axis, between down and up that still counts as a tap.
     */
    private final int CLICK_SIZE_ACTION_THRESHOLD = 200;

    private final float DEFAULT_ESCAPE_VELOCITY_MULTIPLIER = 0.5f;

    private final float DEFAULT_SWIPE_VELOCITY_THRESHOLD_MULTIPLIER = 0.8f;

    /**
     * Views of the row swiped open, checked in order for single taps.
     */
    private List<RevealableView> mRevealedViews = new ArrayList<>();

    // Queue of positions to un-reveal; duplicates are ignored.
    private Queue<Integer> mRevealedQueue = new LinkedList<Integer>(){
        @Override
        public boolean add(Integer integer) {
            if(contains(integer)){
                return false;
            }
            return super.add(integer);
        }
    };

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        private Point touchPoint;
        private Point releasePoint;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(mRecentSwipedPosition < 0){
                return false;
            }
            // The holder is null when the swiped row is not laid out, for example after scrolling
            // off screen, so taps are ignored then.
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(mRecentSwipedPosition);
            if(holder == null){
                return false;
            }
            Rect swipedHolderRect = new Rect();
            holder.itemView.getGlobalVisibleRect(swipedHolderRect);
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                touchPoint = new Point((int) event.getRawX(), (int) event.getRawY());
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                releasePoint = new Point((int) event.getRawX(), (int) event.getRawY());
                if(isClickAction(touchPoint, releasePoint)){
                    // Only the vertical bounds are compared, so a tap anywhere across the row's
                    // height counts as on the row.
                    if(swipedHolderRect.top < releasePoint.y && swipedHolderRect.bottom > releasePoint.y){
                        mGestureDetector.onTouchEvent(event);
                    }else {
                        // A tap outside the open row closes it: the position is queued and cleared
                        // before the adapter rebinds it.
                        mRevealedQueue.add(mRecentSwipedPosition);
                        mRecentSwipedPosition = -1;
                        unRevealLayout();
                    }
                }
            }
            // Down, move and up events of a gesture that began on the row's height reach the
            // detector, so it can confirm a single tap.
            if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE){
                if(touchPoint != null) {
                    if (swipedHolderRect.top < touchPoint.y && swipedHolderRect.bottom > touchPoint.y) {
                        mGestureDetector.onTouchEvent(event);
                    }
                }
            }
            // Never consumes the event, so the RecyclerView and ItemTouchHelper still receive it.
            return false;
        }
    };

    private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener(){
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for(RevealableView revealableView : mRevealedViews){
                // The first view that accepts the tap stops the search; the event keeps
                // RecyclerView-relative coordinates.
                if(revealableView.tryClickingAt(e.getX(), e.getY())){
                    return true;
                }
            }
            return true;
        }
    };

    private GestureDetector mGestureDetector;



    private boolean isClickAction(Point touch_down, Point release){
        if(touch_down == null || release == null){
            return false;
        }
        float dx = Math.abs(touch_down.x - release.x);
        float dy = Math.abs(touch_down.y - release.y);
        // Example: down at (100, 500) and up at (250, 690) differ by 150 and 190, both within 200,
        // so it counts as a tap; an x change of 201 would not.
        return !(dx > CLICK_SIZE_ACTION_THRESHOLD) && !(dy > CLICK_SIZE_ACTION_THRESHOLD);
    }

    /**
     * Revealable views per adapter position, built once by initRevealedArea and reused on later
     * draws of that row.
     */
    private SparseArray<ArrayList<RevealableView>> mRevealableMap = new SparseArray<>();


    public SwipeRevealDeleteCallback(Context context, RecyclerView rv) {
        // No drag directions; rows swipe only toward the start edge.
        super(0,ItemTouchHelper.START);
        mGestureDetector = new GestureDetector(context, mGestureListener);
        mRecyclerView = rv;
        mOffsetDistance = context.getResources().getDimensionPixelOffset(R.dimen.normal_margin);
        if(mRecyclerView != null) {
            mRecyclerView.setOnTouchListener(mOnTouchListener);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int adapterPosition = viewHolder.getAdapterPosition();
        boolean isLtr = viewHolder.itemView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
        // Only swipes toward the start edge draw reveals: negative dX in left-to-right layouts,
        // positive dX in right-to-left ones.
        if(adapterPosition >= 0 && actionState == ItemTouchHelper.ACTION_STATE_SWIPE && ((isLtr && dX < 0) || (!isLtr && dX > 0))) {
            ArrayList<RevealableView> viewList = new ArrayList<>();
            if (mRevealableMap.get(adapterPosition) == null) {
                initRevealedArea(viewHolder, viewList);
                mRevealableMap.append(adapterPosition, viewList);
            } else {
                viewList = mRevealableMap.get(adapterPosition);
            }
            // The row's own offset shrinks by the number of views. With dX -300 and two views, the
            // row moves -150 and each view gets a reveal distance of 75.
            dX = dX / viewList.size();
            drawRevealedViews(c, viewHolder, viewList, dX);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }


    private void drawRevealedViews(Canvas c, RecyclerView.ViewHolder holder, ArrayList<RevealableView> revealableViewList, float dX) {
        holder.itemView.getRight();

        float calculatedRevealDistance = -1 * dX / revealableViewList.size();

        for (RevealableView revealableView : revealableViewList) {
            revealableView.draw(c, mOffsetDistance, calculatedRevealDistance, holder);
        }
    }

    public abstract void initRevealedArea(RecyclerView.ViewHolder viewHolder, ArrayList<RevealableView> revealableViewList);

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int adapterPosition = viewHolder.getAdapterPosition();
        // A different row swiped earlier is queued so it can be rebound later; -1 may be queued
        // too and is skipped when the queue drains.
        if(mRecentSwipedPosition != adapterPosition){
            mRevealedQueue.add(mRecentSwipedPosition);
        }
        mRecentSwipedPosition = adapterPosition;
        if(mRevealableMap.get(adapterPosition) != null) {
            mRevealedViews = mRevealableMap.get(adapterPosition);
            // A row with exactly one revealed view runs its action as soon as the swipe completes.
            if(mRevealedViews.size() == 1){
                mRevealedViews.get(0).triggerAction();
            }
        }else{
            mRevealedViews = new ArrayList<>();
        }
    }

    private synchronized void unRevealLayout(){
        // Drains the queue, rebinding each queued non-negative position so the row redraws closed.
        while(!mRevealedQueue.isEmpty()){
            int recentSwipedPosition = mRevealedQueue.poll();
            if(recentSwipedPosition > -1){
                mRecyclerView.getAdapter().notifyItemChanged(recentSwipedPosition);
            }
        }
    }

    public synchronized void resetLayout(int position){
        mRecyclerView.getAdapter().notifyItemChanged(position);
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        defaultValue = super.getSwipeEscapeVelocity(defaultValue);
        // Halves the minimum fling speed that completes a swipe, so a default of 1000 becomes 500.
        return defaultValue * DEFAULT_ESCAPE_VELOCITY_MULTIPLIER;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // Caps the fling velocity ItemTouchHelper measures at 80% of its default maximum.
        return defaultValue * DEFAULT_SWIPE_VELOCITY_THRESHOLD_MULTIPLIER;
    }
}
