/*
 * Builds a shelf's header row by placing two caller-made views into a new RelativeLayout, so the
 * caller keeps its own references to the header text and the arrow for filling in or wiring up
 * later.
 */
package com.ixvetix.common.ui.view.shelf

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.view.CustomTextView

/**
 * The header row of a shelf: the header text at the start and the navigation arrow at the end,
 * padded like the shelf's cards. A large header takes the bigger heading style.
 */
internal fun headerView(
    context: Context,
    isLargeHeader: Boolean,
    header: CustomTextView,
    navigationIcon: ImageView,
): View = RelativeLayout(context).apply {
    // Full width puts the arrow at the shelf's end edge, and the wrapped height follows the taller
    // of the two children.
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // Relative padding swaps start and end in right-to-left layouts, while top and bottom both use
    // the small margin.
    setPaddingRelative(
        dimensionPixelSize(R.dimen.shelf_component_shelf_start_padding),
        dimensionPixelSize(R.dimen.small_margin),
        dimensionPixelSize(R.dimen.shelf_component_shelf_end_padding),
        dimensionPixelSize(R.dimen.small_margin),
    )
    header.setTextAppearance(if (isLargeHeader) R.style.TextStyle_Heading2 else R.style.TextStyle_Heading3)
    addView(header, RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        // The header is pinned to the start and the arrow to the end, both centred vertically, so
        // a tall heading and the small icon share one midline.
        addRule(RelativeLayout.ALIGN_PARENT_START)
        addRule(RelativeLayout.CENTER_VERTICAL)
    })
    // This replaces any image the caller had already put on the view.
    navigationIcon.setImageResource(R.drawable.ic_arrow_forward)
    addView(navigationIcon, RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        addRule(RelativeLayout.ALIGN_PARENT_END)
        addRule(RelativeLayout.CENTER_VERTICAL)
    })
}
