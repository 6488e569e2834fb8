/*
 * Models a color tree whose leaves are Value colors and whose inner nodes are Palettes mapping
 * names to children.
 */
package com.ixvetix.irobotui.elements.colors

import androidx.compose.ui.graphics.Color

sealed interface ColorPalette {
    data class Value(val color: Color) : ColorPalette

    interface Palette : ColorPalette {
        val nameToPalette: Map<String, ColorPalette>
    }
}
