/*
 * Pairs a fill and a border color and exposes both as named leaf values; Maps nests it under koz,
 * noMop and clean.
 */
package com.ixvetix.irobotui.elements.colors

import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.colors.ColorPalette.Palette
import com.ixvetix.irobotui.elements.colors.ColorPalette.Value

data class Zone(
    val fill: Color,
    val border: Color,
) : Palette {

    override val nameToPalette: Map<String, ColorPalette>
        get() = mapOf(
            "fill" to Value(fill),
            "border" to Value(border),
        )
}
