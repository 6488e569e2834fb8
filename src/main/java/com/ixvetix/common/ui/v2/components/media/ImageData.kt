/*
 * Holds a drawable resource id and accessibility text, plus an optional tint and click handler.
 */
package com.ixvetix.common.ui.v2.components.media

import androidx.compose.ui.graphics.Color

data class ImageData(
    val resId: Int,
    val contentDescription: String,
    val tint: Color? = null,
    val onClick: (() -> Unit)? = null
)
