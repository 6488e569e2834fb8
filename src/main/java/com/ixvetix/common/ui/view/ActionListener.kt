package com.ixvetix.common.ui.view

/** Told when the action button of a [BottomStickyButton] is tapped. */
fun interface ActionListener {
    fun onButtonClicked()
}
