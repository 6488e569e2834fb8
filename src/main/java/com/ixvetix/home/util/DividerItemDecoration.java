/*
 * Supplies RecyclerView item decorations: either the stock vertical divider or a custom decorator
 * that draws the divider_list drawable under visible children. The custom decorator decides per
 * child whether to draw. In plain mode it skips only the last adapter item. In section mode it
 * also skips any gap where the current or the following item has view type 0.
 */
package com.ixvetix.home.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.home.R;

public class DividerItemDecoration
{
    public static RecyclerView.ItemDecoration getDefaultDivider(Context aContext)
    {
        return new androidx.recyclerview.widget.DividerItemDecoration(aContext, LinearLayout.VERTICAL);
    }
    public static RecyclerView.ItemDecoration getDivider(Context aContext)
    {
        return new DividerDecorator(aContext);
    }

    public static RecyclerView.ItemDecoration getDividerExcludeSection(Context aContext)
    {
        return new DividerDecorator(aContext, true);
    }

    /**
     * Draws in onDrawOver, so the divider paints over item content and reserves no space of its
     * own, since no item offsets are added.
     */
    private static class DividerDecorator extends RecyclerView.ItemDecoration
    {
        private final Drawable mDivider;
        private final boolean mWithSection;

        public DividerDecorator(Context context)
        {
            this(context, false);
        }

        public DividerDecorator(Context context, boolean withSection)
        {
            mDivider = context.getResources().getDrawable(R.drawable.divider_list);
            mWithSection = withSection;
        }

        /**
         * True for every position except the last; for example, with 5 items, positions 0 to 3 get
         * a divider and position 4 does not.
         */
        private boolean isShow(RecyclerView parent, int currentItemPosition)
        {
            return currentItemPosition < parent.getAdapter().getItemCount() - 1;
        }

        /**
         * A next position of -1 (RecyclerView.NO_POSITION) suppresses the divider, as does view
         * type 0 on either side of the gap or the current item being the last one.
         */
        private boolean isShowWithSection(RecyclerView parent, int currentItemPosition, int nextItemPosition)
        {
            return nextItemPosition != -1
                    && parent.getAdapter().getItemViewType(currentItemPosition + 1) != 0
                    && parent.getAdapter().getItemViewType(currentItemPosition) != 0
                    && parent.getAdapter().getItemCount() - 1 > currentItemPosition;
        }

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state)
        {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for(int i = 0; i < childCount; i++)
            {
                View child = parent.getChildAt(i);
                int childAdapterPosition = parent.getChildAdapterPosition(child);
                int childAdapterPositionAfter =
                        parent.getChildAdapterPosition(parent.getChildAt(i + 1));
                if(mWithSection ? isShowWithSection(parent, childAdapterPosition,
                        childAdapterPositionAfter) : isShow(parent, childAdapterPosition))
                {

                    RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams)child.getLayoutParams();

                    // The divider starts just below the child's bottom margin and is as tall as
                    // the drawable's intrinsic height. Horizontally it spans the parent's width
                    // minus its left and right padding.
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + mDivider.getIntrinsicHeight();

                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(canvas);
                }
            }
        }
    }

}
