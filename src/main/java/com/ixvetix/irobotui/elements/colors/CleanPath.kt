/*
 * Pairs caller-supplied trajectory and area colors, exposing both by name as ColorPalette.Value
 * leaves.
 */
package com.ixvetix.irobotui.elements.colors

import androidx.compose.ui.graphics.Color

data class CleanPath(
    val trajectory: Color,
    val area: Color
) : ColorPalette.Palette {
    override val nameToPalette: Map<String, ColorPalette>
        get() = mapOf(
            "trajectory" to ColorPalette.Value(trajectory),
            "area" to ColorPalette.Value(area)
        )
}
