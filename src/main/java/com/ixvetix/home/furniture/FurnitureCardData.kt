/*
 * Pairs a furniture item with the title and image that its card displays.
 */
package com.ixvetix.home.furniture

import androidx.compose.ui.graphics.ImageBitmap

import com.ixvetix.common.ui.bridge.MFFurniture

data class FurnitureCardData(
    val furniture: MFFurniture,
    val title: String,
    val image: ImageBitmap
)
