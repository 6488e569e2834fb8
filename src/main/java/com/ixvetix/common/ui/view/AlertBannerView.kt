package com.ixvetix.common.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.visibleOrGone

/** A one-line alert: a leading icon and a title, on the background the caller sets. */
class AlertBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val startImage = ImageView(context)
    private val titleView = CustomTextView(context).apply {
        setTextAppearance(R.style.TextStyle_Compact_Heavy)
    }

    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.normal_margin)
        setPadding(padding, padding, padding, padding)
        val iconSize = resources.getDimensionPixelSize(R.dimen.small_icon_size)
        addView(startImage, LayoutParams(iconSize, iconSize).apply {
            marginEnd = resources.getDimensionPixelSize(R.dimen.small_margin)
        })
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /**
     * Shows [drawable] as the leading icon, on a [backgroundColor] circle when one is given; a
     * tint colour recolours the icon. A null drawable hides the icon.
     */
    fun setStartImageResource(drawable: Drawable?, @ColorRes backgroundColor: Int?, @ColorRes tint: Int?) {
        startImage.setImageDrawable(drawable)
        startImage.visibleOrGone(drawable != null)
        startImage.background = backgroundColor?.let {
            ContextCompat.getDrawable(context, R.drawable.circle_white)?.mutate()?.apply {
                setTint(ContextCompat.getColor(context, it))
            }
        }
        if (tint != null) startImage.setColorFilter(ContextCompat.getColor(context, tint)) else startImage.clearColorFilter()
    }
}
