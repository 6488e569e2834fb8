/*
 * Draws a header view above the first adapter item of a RecyclerView. getItemOffsets measures the
 * header while reserving space above position 0. onDrawOver lays out the header and draws it into
 * that gap, so it scrolls with the first item and is not drawn once that item is no longer
 * attached.
 */
package com.ixvetix.home.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public class HeaderItemDecoration extends RecyclerView.ItemDecoration
{
    private final View customView;

    public HeaderItemDecoration(View viewGroup)
    {
        this.customView = viewGroup;
    }

    /**
     * Inflates without a parent, so the layout root's layout params are not applied.
     */
    public HeaderItemDecoration(Context context, @LayoutRes int layout)
    {
        this.customView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(layout, null);
    }

    @Override
    public void onDrawOver(
        Canvas canvas, RecyclerView parent, RecyclerView.State state)
    {
        super.onDrawOver(canvas, parent, state);
        // Uses the height measured in getItemOffsets; before that measure has run, the height is
        // 0.
        customView.layout(parent.getLeft(), 0, parent.getRight(), customView.getMeasuredHeight());

        View topChild = null;
        for(int i = 0; i < parent.getChildCount(); i++)
        {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if(position == 0)
            {
                topChild = view;
                break;
            }
        }

        if(topChild != null)
        {
            canvas.save();
            int measuredHeight = customView.getMeasuredHeight();
            // Shifts the canvas so the header's bottom meets the first item's top; for example, an
            // item top of 120 and a header height of 80 place the header at 40.
            canvas.translate(0, topChild.getTop() - measuredHeight);
            customView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void getItemOffsets(
        Rect outRect,
        View view,
        RecyclerView parent,
        RecyclerView.State state)
    {
        int position = parent.getChildAdapterPosition(view);
        if(position == 0)
        {
            // Width is capped at the parent's width while height is unbounded, so the header gets
            // its natural height, which becomes the top offset of position 0.
            customView.measure(
                View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(),
                    View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(),
                    View.MeasureSpec.UNSPECIFIED));

            outRect.set(0, customView.getMeasuredHeight(), 0, 0);
        }
        else
        {
            outRect.setEmpty();
        }
    }
}
