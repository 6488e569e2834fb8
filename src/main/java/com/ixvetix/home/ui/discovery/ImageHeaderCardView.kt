/*
 * Builds a card that stacks a header image, a title and an optional description in a vertical
 * layout inside the card's content view, with a ripple on the content and a clipped, elevated card
 * shape. Callers fill it with setContent, which keeps the image's natural aspect and leaves the
 * old image when none is passed, or with setContentWithFixedHeight, which caps the image height
 * and crops it. That second call changes the image view's scale type and max height for good, so a
 * later setContent keeps the cropped, capped look.
 */
package com.ixvetix.home.ui.discovery

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.builder.TextViewBuilder
import com.ixvetix.common.ui.view.cards.BaseCardView
import com.ixvetix.common.ui.view.cards.getBaseCardViewLargeWidth
import com.ixvetix.home.R

class ImageHeaderCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    /** default height of the header image used by setContentWithFixedHeight **/
    private val imageHeight = resources.getDimensionPixelSize(R.dimen.accessories_shelf_image_height)

    /**
     * adjustViewBounds lets the view take the drawable's aspect ratio, and ImageView also needs it
     * for the maxHeight set in setContentWithFixedHeight to take effect.
     */
    private val imageHeader = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        adjustViewBounds = true
    }

    private val titleLabel: CustomTextView = TextViewBuilder.buildCustomTextView(
        context,
        R.color.foreground_primary,
        2,
        R.style.TextStyle_Compact_Heavy
    ).apply {
        // Take the text direction from the system locale
        textDirection = View.TEXT_DIRECTION_LOCALE
    }

    private val descriptionLabel: CustomTextView = TextViewBuilder.buildCustomTextView(
        context,
        R.color.foreground_secondary,
        2,
        R.style.TextStyle_Compact,
        2
    ).apply {
        // Take the text direction from the system locale
        textDirection = View.TEXT_DIRECTION_LOCALE
    }

    init {
        // Width comes from the shared large card width while height wraps the stacked children, so
        // the card grows with the title and description.
        setCardSize(getBaseCardViewLargeWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        val xNormalMargin = dimensionPixelSize(R.dimen.xnormal_margin)
        val xxSmallMargin = dimensionPixelSize(R.dimen.xxsmall_margin)
        contentView.addView(LinearLayout(context).apply {

            layoutParams = FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // Only bottom padding is set, so the image sits flush with the card's top and sides
            // while the labels get their side gaps from their own margins.
            setPadding(0, 0, 0, xNormalMargin)
            orientation = LinearLayout.VERTICAL

            imageHeader.apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            titleLabel.apply {
                layoutParams = LinearLayout
                    .LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    .apply { setMargins(xNormalMargin, xNormalMargin, xNormalMargin, 0) }
            }
            descriptionLabel.apply {
                layoutParams = LinearLayout
                    .LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    .apply { setMargins(xNormalMargin, xxSmallMargin, xNormalMargin, 0) }
            }

            // Adding order is the top-to-bottom order in the vertical layout, and each child's
            // layout params were set above so addView keeps them.
            addView(imageHeader)
            addView(titleLabel)
            addView(descriptionLabel)

            // The theme's selectableItemBackground resolves to a drawable resource id, and it goes
            // on the inner layout because the card's own foreground is taken by shadowBorderShape
            // below.
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            foreground = ContextCompat.getDrawable(context, outValue.resourceId)
        })

        // Clip the card content, including the header image, to the default outline
        // and draw the shadow border shape on top
        outlineProvider = defaultOutlineProvider
        clipToOutline = true
        elevation = 5.0f
        setForeground(shadowBorderShape)
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_primary))
    }

    fun setContent(
        title: String,
        description: String? = null,
        image: Drawable? = null
    ) {
        titleLabel.text = title
        // A null description hides the label with GONE, so its top margin leaves no gap under the
        // title.
        if (description != null) {
            descriptionLabel.text = description
            descriptionLabel.visibility = View.VISIBLE
        } else {
            descriptionLabel.visibility = View.GONE
        }
        // A null image leaves whatever drawable the view already shows.
        if (image != null) {
            imageHeader.setImageDrawable(image)
        }
    }

    fun setContentWithFixedHeight(
        title: String,
        description: String? = null,
        image: Drawable? = null,
        imageHeight: Int = this.imageHeight
    ) {
        titleLabel.text = title
        if (description != null) {
            descriptionLabel.text = description
            descriptionLabel.visibility = View.VISIBLE
        } else {
            descriptionLabel.visibility = View.GONE
        }
        // Without an imageHeight argument the cap is the accessories shelf image height dimension,
        // and a taller drawable is center-cropped to it; a null image here clears the header,
        // unlike in setContent.
        imageHeader.maxHeight = imageHeight
        imageHeader.scaleType = ImageView.ScaleType.CENTER_CROP
        imageHeader.setImageDrawable(image)
    }
}
