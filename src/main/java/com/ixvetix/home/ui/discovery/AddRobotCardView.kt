/*
 * Builds a fixed-size card holding a vertical column. The column has a content block with a title,
 * an optional body and a leading icon, with a styled button below it. The init block sizes the
 * card, installs the column, and applies the outline, shadow foreground, elevation and background
 * colour. setDescription and setButton then fill the content and can be called again to replace
 * it.
 */
package com.ixvetix.home.ui.discovery

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.cards.BaseListCardView
import com.ixvetix.common.ui.view.cards.getBaseCardViewLargeWidth
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessory
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessoryType
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockView
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.home.R

class AddRobotCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseListCardView(context, attrs, defStyle) {
    private val descriptionField: ContentBlockView = ContentBlockView(context)
    private val icon: ImageView = ImageView(context)
    /**
     * Wrapping the context applies the primary button style to this button only, not to the card.
     */
    private val button = ButtonComponent(ContextThemeWrapper(context, R.style.ButtonComponentStyle_Primary))

    init {
        setCardSize(getBaseCardViewLargeWidth(), dimensionPixelSize(R.dimen.add_robot_card_view_height))

        val content = LinearLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            orientation = LinearLayout.VERTICAL
            // A weight of 1 over a wrap-content height makes the description take whatever height
            // the button leaves, which keeps the button at the bottom.
            descriptionField.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            }
            addView(descriptionField)
            addView(button)
        }
        contentViewLinear(content)
        outlineProvider = defaultOutlineProvider
        foreground = shadowBorderShape
        elevation = 5f

        setBackgroundColor(ContextCompat.getColor(context, R.color.background_primary))
    }

    fun setDescription(title: String, description: String? = null, image: Drawable? = null) {
        // The same icon view is passed as the START custom accessory on every call; a null image
        // clears it.
        icon.setImageDrawable(image)
        descriptionField.build(
            ContentBlockData(
                title,
                body = description,
                accessories = arrayListOf(ContentBlockAccessory(ContentBlockAccessoryType.CUSTOM, Gravity.START, icon))
            )
        )
    }

    fun setButton(text: String, listener: OnClickListener) {
        // Empty text hides the button as gone, so it takes no space; the listener is still
        // attached.
        button.visibleOrGone(text.isNotEmpty())
        button.text = text
        button.setOnClickListener(listener)
    }

}
