package com.ixvetix.common.ui.v2.components.text

/** A tappable line of link text. */
data class HyperlinkData(
    val text: String,
    val onClick: () -> Unit
)
