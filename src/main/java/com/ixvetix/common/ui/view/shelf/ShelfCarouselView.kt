/*
 * Contract for a horizontal shelf made of a header, a card carousel fed by a ShelfCarouselAdapter,
 * and placeholder loading cards whose size, colour and animation the caller controls. The
 * visibility setters take View visibility constants.
 */
package com.ixvetix.common.ui.view.shelf

import android.graphics.drawable.Drawable

interface ShelfCarouselView {

    fun setShelfHeader(header: String, icon: Drawable? = null)

    fun setShelfAdapter(adapter: ShelfCarouselAdapter)

    fun setShelfListener(listener: ShelfListener)

    fun setShelfHeaderVisibility(visibility: Int)

    fun setShelfVisibility(shouldShowShelf: Int)

    fun setAccessibilityTitle(message: String, hint: String, accessId: Int)

    fun setAccessibilityAction(message: String, accessId: Int)

    fun setLeadingIconVisibility(shouldShowArrowIcon: Boolean = true)

    fun enableLoadingAnimation(enable: Boolean)

    /**
     * A null second width or colour means the second loading card reuses the first card's value.
     */
    fun setShelfLoadingCardsSize(
        cardHeight: Int,
        cardWidth1: Int,
        cardWidth2: Int? = null,
        cardColor1: Int,
        cardColor2: Int? = null,
    )

    fun stopLoadingAnimation()

    fun scrollToPosition(index: Int)
}
