/*
 * Groups background, icon and copy colors, exposing each as a named leaf value.
 */
package com.ixvetix.irobotui.elements.colors

import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.colors.ColorPalette.Palette
import com.ixvetix.irobotui.elements.colors.ColorPalette.Value

/**
 * The copy property sits beside the data class's generated copy() function; without parentheses it
 * reads the color.
 */
data class SpecialVariant(
    val bg: Color,
    val icon: Color,
    val copy: Color,
) : Palette {

    override val nameToPalette: Map<String, ColorPalette>
        get() = mapOf(
            "bg" to Value(bg),
            "icon" to Value(icon),
            "copy" to Value(copy),
        )

}
