package com.ixvetix.common.ui.view.builder

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.Space

/** Creates empty [Space] views that keep a fixed gap between others. */
object SpaceViewBuilder {
    private const val GAP_12_DP = 12f

    /** A full-width space 12dp tall. */
    fun buildSpace12dp(context: Context): Space = Space(context).apply {
        val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, GAP_12_DP, context.resources.displayMetrics
        ).toInt()
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }
}
