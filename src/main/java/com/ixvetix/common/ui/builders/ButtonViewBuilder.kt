/*
 * Builds a full-width button view from one of three layouts chosen by style, then applies a top
 * margin and label text. String.toType turns a style name into a Type or null, and
 * createButtonForStyle falls back to the solid layout for PRIMARY and null.
 */
package com.ixvetix.common.ui.builders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.view.ButtonComponent

object ButtonViewBuilder {

    enum class Type {
        PRIMARY, SECONDARY, TERTIARY;

        companion object {
            /**
             * Matching is exact and case-sensitive, so "Primary" or " primary" yields null.
             */
            fun String.toType(): Type? = when (this) {
                "primary" -> PRIMARY
                "secondary" -> SECONDARY
                "tertiary" -> TERTIARY
                else -> null
            }
        }
    }

    /**
     * Creates an instance of ButtonComponent styled according to the provided `Type`.
     */
    @JvmStatic
    fun createButtonForStyle(inflater: LayoutInflater, type: Type?, resContext: Context, text: String?): View {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.topMargin = resContext.resources.getDimensionPixelOffset(R.dimen.normal_margin)

        // Inflated with no parent, so the layout's own root layout attributes are dropped in
        // favour of params; each layout's root must be a ButtonComponent for the cast below.
        val button = when (type) {
            Type.SECONDARY -> inflater.inflate(R.layout.single_outline_button_view, null)
            Type.TERTIARY -> inflater.inflate(R.layout.single_textonly_button_view, null)
            else -> inflater.inflate(R.layout.single_solid_button_view, null)
        }
        (button as ButtonComponent).layoutParams = params
        button.text = text

        return button
    }
}
