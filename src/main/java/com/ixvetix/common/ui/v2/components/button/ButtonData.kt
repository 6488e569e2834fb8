package com.ixvetix.common.ui.v2.components.button

import com.ixvetix.common.ui.v2.components.media.ImageData

/**
 * A button of [ButtonComponent]: an optional image, title and detail, drawn in [style]. A
 * disabled button is dimmed and ignores taps.
 */
data class ButtonData(
    val onClick: () -> Unit,
    val title: String? = null,
    val detail: String? = null,
    val image: ImageData? = null,
    val style: ButtonStyle = ButtonStyle.Primary,
    val isEnabled: Boolean = true
)
