/*
 * Expands and collapses a FrameLayout vertically with a ScaleAnimation on the Y axis, telling
 * optional listeners when each animation starts and ends. mIsAnimating is set and cleared in the
 * animation callbacks and stops a new animation starting while one is running; subclasses read it
 * too. Expanding makes the view visible first, and collapsing makes it GONE at the end, so
 * visibility always follows the last animation. Subclasses supply getInstance, the object that
 * listeners receive.
 */
package com.ixvetix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

/**
 * Custom UI class with the base functionality to expand/collapse a view with a scale animation.
 */
public abstract class ExpandableView extends FrameLayout {
    public interface OnExpandListener {
        void onExpandStarted(ExpandableView instance);

        void onExpandFinished(ExpandableView instance);
    }

    public interface OnCollapseListener {
        void onCollapseStarted(ExpandableView instance);

        void onCollapseFinished(ExpandableView instance);
    }

    /**
     * The wait, in milliseconds, before collapseWithAnimationDelayed starts the collapse.
     */
    private static final int ACCEPT_DELAY_DURATION_MS = 300;
    private static final int ANIMATION_EXPAND_DURATION_MS = 300;
    private static final int ANIMATION_COLLAPSE_DURATION_MS = 200;

    /**
     * True from an animation's start callback until its end callback; the guard checks in the
     * collapse and expand methods read it.
     */
    protected boolean mIsAnimating = false;

    protected OnExpandListener mOnExpandListener;
    protected OnCollapseListener mOnCollapseListener;

    public ExpandableView(Context context) {
        super(context);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExpandableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Collapse only if this view has been expanded.
     */
    public void collapseWithAnimation() {
        // Skips collapsing when an animation is running or when the view is GONE or INVISIBLE, so
        // only an expanded view collapses.
        if (mIsAnimating || getVisibility() != VISIBLE)
            return;

        // Keeps the width and scales the height from 1 to 0; with this constructor the pivot is
        // the top-left corner, so the view shrinks upward.
        ScaleAnimation anim = new ScaleAnimation(1, 1, 1, 0);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(ANIMATION_COLLAPSE_DURATION_MS);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsAnimating = true;
                if (mOnCollapseListener != null)
                    mOnCollapseListener.onCollapseStarted(getInstance());
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsAnimating = false;
                if (mOnCollapseListener != null)
                    mOnCollapseListener.onCollapseFinished(getInstance());
                // GONE after the animation frees the view's layout space, because the shrunken
                // transform is not kept once the animation ends.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(anim);
    }

    /**
     * The busy check happens now, and collapseWithAnimation checks again when the delayed call
     * runs 300 ms later.
     */
    public void collapseWithAnimationDelayed() {
        if (mIsAnimating)
            return;
        postDelayed(this::collapseWithAnimation, ACCEPT_DELAY_DURATION_MS);
    }

    public void expandWithAnimation() {
        if (mIsAnimating)
            return;
        // Made visible before the animation starts so it can play, starting from zero height.
        setVisibility(View.VISIBLE);
        ScaleAnimation anim = new ScaleAnimation(1, 1, 0, 1);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(ANIMATION_EXPAND_DURATION_MS);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsAnimating = true;
                if (mOnExpandListener != null)
                    mOnExpandListener.onExpandStarted(getInstance());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsAnimating = false;
                if (mOnExpandListener != null)
                    mOnExpandListener.onExpandFinished(getInstance());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(anim);
    }


    /**
     * Returns {@code true} if this view is in expand or collapse animation.
     */
    public boolean isAnimating() {
        return mIsAnimating;
    }

    /**
     * ExpandableNotificationView replaces this listener with its CardParams value on every render.
     */
    public void setOnCollapseListener(OnCollapseListener listener) {
        mOnCollapseListener = listener;
    }

    public void setOnExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    /**
     * Return the current instance.
     */
    protected abstract ExpandableView getInstance();

}
