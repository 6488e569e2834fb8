/*
 * Holds a card view and reports each tap on it to the shelf listener with the holder's adapter
 * position, routing the tap through SingleClickHelper.onClick.
 */
package com.ixvetix.common.ui.view.shelf

import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.utils.SingleClickHelper
import com.ixvetix.common.ui.view.cards.BaseCardView

open class ShelfCarouselViewHolder(
    containerView: BaseCardView,
    protected val listener: ShelfCarouselListener,
) : RecyclerView.ViewHolder(containerView) {

    init {
        containerView.setOnClickListener {
            SingleClickHelper.onClick {
                listener.onShelfCardViewClick(adapterPosition, containerView)
            }
        }
    }
}
