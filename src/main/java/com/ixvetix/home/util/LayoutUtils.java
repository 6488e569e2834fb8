package com.ixvetix.home.util;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvetix.core.platform.application.AppUtils;

/**
 * Layout related utils for Views
 */
public class LayoutUtils {

    /**
     * Rearrange a left/right TextView pair (label and value respectively) inside
     * their enclosing parent RelativeLayout in case they are overlapping, placing
     * the value below the label
     *
     * @param parent The RelativeLayout that contains the label and value
     * @param label The TextView that represents the "label" a.k.a. the left TextView
     * @param value The TextView that represents the "value" a.k.a. the right TextView
     */
    public static void fixViewOverlap(RelativeLayout parent, View label, View value) {

        // Reset the label to start on the start side
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                     ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // New params replace the label's existing rules and margins from XML, leaving only start
        // alignment.
        lp.addRule(RelativeLayout.ALIGN_PARENT_START);
        // If we have a TextView then limit it's width to that of its parent layout
        if (label instanceof TextView) {
            ((TextView) label).setMaxWidth(parent.getWidth());
        }
        parent.updateViewLayout(label, lp);

        // Reset the value to start at the bottom of the label text, but stay end-aligned
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                             ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // BELOW resolves by view id, so the label needs an id inside this parent.
        lp.addRule(RelativeLayout.BELOW, label.getId());
        parent.updateViewLayout(value, lp);

        parent.requestLayout();
    }

    /**
     * Check if two specific views are overlapping.  Use in concert with fixViewOverlap()
     * method to move them apart if overlapping.
     *
     * @param view1 The first view, presumably left aligned
     * @param view2 The second view, presumably right aligned
     * @return <code>true</code> if the 2 views are overlapping, <code>false</code> otherwise
     */
    public static boolean viewsAreOverlapping(View view1, View view2) {
        boolean overlap = false;
        // If either view is null, no overlap is reported.
        if (view1 != null && view2 != null) {

            int[] v1Loc = new int[2];
            int[] v2Loc = new int[2];
            view1.getLocationOnScreen(v1Loc);
            view2.getLocationOnScreen(v2Loc);

            int v1Right;
            int v2Left;

            // measure is required since this might be called before layout is finished and
            // actual measured width would be returned as 0
            if (view1.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL){
                // A spec of 0 is UNSPECIFIED with size 0, so the view reports the width its
                // content wants, not a width bounded by the parent.
                view1.measure(0, 0);
                v1Right = v1Loc[0] + view1.getMeasuredWidth();
                v2Left = v2Loc[0];
            } else {
                view2.measure(0, 0);
                v1Right = v2Loc[0] + view2.getMeasuredWidth();
                v2Left = v1Loc[0];
            }

            // Touching edges count as overlap. A position of 0 is taken as not yet laid out and
            // reports no overlap. For example, a label at x=10 with width 200 ends at 210, so a
            // value at x=180 overlaps it.
            if (v1Right >= v2Left && v1Right != 0 && v2Left != 0) {
                overlap = true;
            }
        }
        return overlap;
    }

    /**
     * Class to implement {@link android.view.ViewTreeObserver.OnGlobalLayoutListener},
     * so that it can be notified via its onGlobalLayout callback.
     */
    public static class OverlapGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private View mLabel;
        private View mValue;
        private RelativeLayout mLayout;

        public OverlapGlobalLayoutListener(RelativeLayout layout, View label, View value) {
            this.mLayout = layout;
            this.mLabel = label;
            this.mValue = value;
        }

        @Override
        public void onGlobalLayout() {
            if (viewsAreOverlapping(mLabel, mValue)) {
                fixViewOverlap(mLayout, mLabel, mValue);
                // Removed only after a fix. Until an overlap is seen, the listener re-checks on
                // every global layout.
                mLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    /**
     * Given an index returns an adjusted index if the layout is not LTR. In LTR the passed in index is returned.
     *
     * @param size this is the maximum size this index can have
     * @param index the index of the current item
     * @return the (potentially) reversed index
     */
    @Deprecated
    public static int getAdjustedIndex( int size, int index){
        int adjustedIndex = index;

        final Application app = AppUtils.getApp();

        // With no app or an out-of-range index, the index is returned unchanged. In RTL with size
        // 5, 0 becomes 4 and 4 becomes 0.
        if ( app != null && index >= 0 && index < size
                && app.getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_LTR){
            // swap if we have non LTR layout direction
            adjustedIndex = size - index - 1;
        }

        return adjustedIndex;
    }
}
