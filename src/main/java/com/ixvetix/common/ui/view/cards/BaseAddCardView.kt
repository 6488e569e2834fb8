package com.ixvetix.common.ui.view.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import com.ixvetix.common.ui.R

/**
 * A CardView component view showing a centered plus icon to add a new item
 *
 */
class BaseAddCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseListCardView(context, attrs, defStyleAttr) {

    /**
     * this method is responsible to build the card content with a centered plus icon
     * and return its content view
     *
     * @return CardView
     */
    private fun buildCard(): CardView {
        // The container fills the card so the centred icon sits in the card's middle.
        val container = RelativeLayout(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        }

        val icon = ImageView(container.context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
            setImageResource(R.drawable.ic_plus_large)
        }

        container.addView(icon)

        return contentViewLinear(container)
    }

    // region init

    init {
        // This runs after the BaseListCardView constructor, so the inherited card already exists
        // when the icon is added.
        buildCard()
    }

    // endregion
}
