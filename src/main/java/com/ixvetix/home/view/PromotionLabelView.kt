package com.ixvetix.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The promotion label of a product, such as a discount; shown by its parent only when there is one. */
class PromotionLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setLabelText(labelText: String?) {
        text = labelText
    }
}
