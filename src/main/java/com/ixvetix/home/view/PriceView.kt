/*
 * Compound view that shows a formatted current price and, when a discount applies, the original
 * price with a strike-through. Text colors can come from XML attributes and styles from the
 * setters. setPrice decides what text appears and which of the view and its two children are
 * visible.
 */
package com.ixvetix.home.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import com.ixvetix.common.ui.extensions.getViewOrError
import com.ixvetix.common.ui.extensions.toCurrencyString
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.platform.locale.LocaleUtils
import com.ixvetix.home.R

class PriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val priceTextView: CustomTextView
    private val oldPriceTextView: CustomTextView

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).apply {
            // Inflating with this view as root attaches the layout's children here, which is what
            // lets the two lookups below find them.
            inflate(R.layout.view_price, this@PriceView)
        }

        priceTextView = getViewOrError(R.id.priceTextView)
        oldPriceTextView = getViewOrError(R.id.oldPriceTextView)


        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.PriceView).apply {
                // Indices follow the attribute order of R.styleable.PriceView: index 1 colors the
                // price and index 0 the old price. hasValue keeps the layout's own color when an
                // attribute is absent, so the BLACK fallback is never used.
                if (hasValue(1)) {
                    priceTextView.setTextColor(getColor(1, Color.BLACK))
                }

                if (hasValue(0)) {
                    oldPriceTextView.setTextColor(getColor(0, Color.BLACK))
                }

                // Releases the TypedArray; this must come after all reads from it.
                recycle()
            }
        }
    }

    /**
     * Applied after construction, so a style that sets a text color replaces any color taken from
     * XML.
     */
    fun setPriceStyle(@StyleRes style: Int) {
        priceTextView.setTextAppearance(style)
    }

    fun setOldPriceStyle(@StyleRes style: Int) {
        oldPriceTextView.setTextAppearance(style)
    }

    fun setPrice(currencyCode: String, originalPrice: Double? = null, discountedPrice: Double? = null) {
        // A blank currency or a null or zero original price hides everything, even with a
        // discount; for example, setPrice("EUR", 0.0, 5.0) shows nothing.
        if (currencyCode.isBlank() || originalPrice == null || originalPrice == 0.0) {
            priceTextView.visibleOrGone(false)
            oldPriceTextView.visibleOrGone(false)
            visibleOrGone(false)
        } else {
            visibleOrGone(true)
            priceTextView.visibleOrGone(true)
            val locale = LocaleUtils.getLocaleFromStoredLanguageTag(context)

            // For example, an original price of 10.0 with a discount price of 8.0 shows 8.0 as the
            // price and 10.0 struck through.
            if (discountedPrice != null && discountedPrice != 0.0) {
                priceTextView.text = discountedPrice.toCurrencyString(currencyCode, locale)

                oldPriceTextView.visibleOrGone(true)
                oldPriceTextView.text = originalPrice.toCurrencyString(currencyCode, locale)
                // The flag is OR'ed in and never cleared; in the no-discount branch the old price
                // is hidden, so the leftover flag is not seen.
                oldPriceTextView.paintFlags = oldPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                priceTextView.text = originalPrice.toCurrencyString(currencyCode, locale)
                oldPriceTextView.visibleOrGone(false)
            }

        }
    }

}
