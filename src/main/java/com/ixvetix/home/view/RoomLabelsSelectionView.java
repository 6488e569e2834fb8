/*
 * Scrolling container extending NestedScrollView with no behaviour of its own; each constructor
 * forwards its arguments to init, passing 0 as the style when none is given.
 */
package com.ixvetix.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class RoomLabelsSelectionView extends NestedScrollView {

    public RoomLabelsSelectionView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RoomLabelsSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoomLabelsSelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Runs during construction, before any subclass field initializers, and does nothing here.
     */
    protected void init(Context context, AttributeSet attrs, int defStyle) {
    }

}
