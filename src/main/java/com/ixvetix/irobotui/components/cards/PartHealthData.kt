package com.ixvetix.irobotui.components.cards

import com.ixvetix.irobotui.components.collections.ProductCarouselItem
import com.ixvetix.irobotui.util.ImageResource

/**
 * Data model for the content of a part health entry.
 */
data class PartHealthData(
    val header: String,
    val level: Int,
    val label: String?,
    val image: ImageResource?,
    val imageDescription: String,
    val title: String,
    val content: String,
    val primaryButtonLabel: String? = null,
    val secondaryButtonLabel: String? = null,
    val primaryButtonAction: (() -> Unit)? = null,
    val secondaryButtonAction: (() -> Unit)? = null,
    val expandedOnStart: Boolean = false,
    val collapsable: Boolean = true,
) : ProductCarouselItem
