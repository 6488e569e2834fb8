/*
 * Wraps a one-line selectable row in a large-width card whose height follows its content, clipped
 * to rounded corners. setContent fills the row's heading and end image. Click listeners set on the
 * card are handed to the row.
 */
package com.ixvetix.home.ui.discovery

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.builders.ListItemViewBuilder
import com.ixvetix.common.ui.utils.dimension
import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.common.ui.view.cards.BaseCardView
import com.ixvetix.common.ui.view.cards.getBaseCardViewLargeWidth
import com.ixvetix.home.R

class EndImageCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseCardView(context, attrs, defStyle) {
    val content: SelectableRowComponent = ListItemViewBuilder.generateListItemView(context, ListItemViewBuilder.ListItemStyle.ONE_LINE)

    init {
        setCardSize(getBaseCardViewLargeWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        contentView.addView(content)
        // The outline is rebuilt from the view's current width and height, so the corners stay
        // rounded after a resize. clipToOutline then clips the children to that shape.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, dimension(R.dimen.base_card_view_radius))
            }
        }
        clipToOutline = true
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_primary))
    }

    fun setContent(title: String, image: Drawable? = null) {
        content.setEndImage(image)
        content.setHeadingText(title)
    }

    /**
     * Forwarding means the card itself keeps no listener; only taps the row receives reach it.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        content.setOnClickListener(listener)
    }

}
