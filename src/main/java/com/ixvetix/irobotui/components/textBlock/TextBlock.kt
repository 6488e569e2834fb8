package com.ixvetix.irobotui.components.textBlock

/**
 * Keeps items in list order; an empty list is allowed.
 */
data class TextBlock(
    val blocks: List<TextBlockItem>
)
