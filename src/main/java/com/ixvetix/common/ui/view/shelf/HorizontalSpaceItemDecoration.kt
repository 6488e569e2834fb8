/*
 * Adds horizontal gaps around the cards of a horizontal shelf. Every card but the last gets the
 * card gap on its trailing side, and the last card gets the shelf end padding there instead. The
 * first card also gets the shelf start padding on its leading side. Leading and trailing map to
 * left and right, and the two sides swap when the parent is laid out right to left.
 */
package com.ixvetix.common.ui.view.shelf

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.utils.dimensionPixelSize

internal class HorizontalSpaceItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // With no adapter the item count is unknown, so the zero offsets set by super are kept.
        val adapter = parent.adapter ?: return

        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL

        val shelfStartSpace = view.dimensionPixelSize(R.dimen.shelf_component_shelf_start_padding)
        val shelfEndSpace = view.dimensionPixelSize(R.dimen.shelf_component_shelf_end_padding)
        val cardSpace = view.dimensionPixelSize(R.dimen.shelf_component_shelf_card_space)

        if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
            when (isRtl) {
                true -> {
                    outRect.left = shelfEndSpace
                }
                false -> {
                    outRect.right = shelfEndSpace
                }
            }
        } else {
            when (isRtl) {
                true -> {
                    outRect.left = cardSpace
                }
                false -> {
                    outRect.right = cardSpace
                }
            }
        }

        // This runs after the trailing side is set, so a shelf with one item gets both the end
        // padding and the start padding, on opposite sides; for example, in left-to-right layout
        // it gets right = end and left = start.
        if (parent.getChildAdapterPosition(view) == 0) {
            when (isRtl) {
                true -> {
                    outRect.right = shelfStartSpace
                }
                false -> {
                    outRect.left = shelfStartSpace
                }
            }
        }
    }
}
