/*
 * Card sizes in pixels, taken from dimension resources and, for the small and large widths, the
 * current display width. The View properties forward to the Context versions.
 */
package com.ixvetix.common.ui.view.cards

import android.content.Context
import android.view.View
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.utils.dimensionPixelSize

/**
 * Each View property reads its view's context, so the values follow that context's resources.
 */
val View.baseCardViewHeight get() = context.baseCardViewHeight
/**
 * Small width halves what is left after both shelf paddings and one card gap. For example, a 1080
 * px display with 48 + 48 padding and a 24 gap gives (1080 - 120) / 2 = 480 px.
 */
val View.baseCardViewSmallWidth get() = context.baseCardViewSmallWidth
val View.baseCardViewMediumWidth get() = context.baseCardViewMediumWidth
val View.baseCardViewLargeWidth get() = context.baseCardViewLargeWidth


/**
 * Returns the default height for a card
 * in a shelf.
 */
val Context.baseCardViewHeight get() = dimensionPixelSize(R.dimen.base_card_view_height)

/**
 * The small card width
 */
val Context.baseCardViewSmallWidth get() = (
    resources.displayMetrics.widthPixels - dimensionPixelSize(R.dimen.shelf_component_shelf_start_padding) -
        dimensionPixelSize(R.dimen.shelf_component_shelf_end_padding) -
            dimensionPixelSize(R.dimen.shelf_component_shelf_card_space)
    ) / 2

/**
 * The medium card width
 */
val Context.baseCardViewMediumWidth get() = dimensionPixelSize(R.dimen.base_card_view_width)

/**
 * The large card width
 */
val Context.baseCardViewLargeWidth get() = (
    resources.displayMetrics.widthPixels - dimensionPixelSize(R.dimen.shelf_component_shelf_start_padding) -
        dimensionPixelSize(R.dimen.shelf_component_shelf_end_padding)
    )
