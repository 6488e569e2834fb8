/*
 * Shows one image inside a card with rounded corners and slight elevation. The image fills the
 * card's width and keeps its aspect ratio. setImage looks up a bitmap by id through
 * DynamicResourcesUtils, and click listeners are passed to the inner image.
 */
package com.ixvetix.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import com.ixvetix.common.ui.utils.getXNormalMargin
import com.ixvetix.core.platform.resources.DynamicResourcesUtils

class CardImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    var imageView: ImageView? = null

    init {
        imageView = ImageView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            adjustViewBounds = true
        }

        // The corner radius reuses the normal margin size from getXNormalMargin.
        val radius = getXNormalMargin(this)
        setRadius(radius.toFloat())
        elevation = 2f

        addView(imageView)
    }

    fun setImage(imageId: String) {
        imageView?.let {
            it.setImageBitmap(DynamicResourcesUtils.getImage(context, imageId))
        }
    }

    /**
     * Taps only reach the listener through the inner image, not through the card itself.
     */
    override fun setOnClickListener(l: OnClickListener?) {
       imageView?.setOnClickListener(l)
    }

}
