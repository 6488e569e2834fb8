package com.ixvetix.common.ui.view.shelf

import android.view.View

/** Told which card of a shelf was tapped. */
interface ShelfCarouselListener {
    fun onShelfCardViewClick(position: Int, view: View)
}
