/*
 * Defines background and layer surface colors for a day and a night theme, each exposed by name as
 * a leaf value through the Palette map.
 */
package com.ixvetix.irobotui.elements.colors

import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.colors.ColorPalette.Palette
import com.ixvetix.irobotui.elements.colors.ColorPalette.Value

sealed class Surface(
    val bg: Color,
    val l1: Color,
    val invert: Color,
    val white: Color,
    val black: Color,
    val grey: Color,
) : Palette {

    override val nameToPalette: Map<String, ColorPalette>
        get() = mapOf(
            "bg" to Value(bg),
            "l1" to Value(l1),
            "invert" to Value(invert),
            "white" to Value(white),
            "black" to Value(black),
            "grey" to Value(grey),
        )

    object Day : Surface(
        bg = Color(0xFFF7F5ED),
        l1 = Color(0xFFFDFDFD),
        invert = Color(0xFFFFFFFF),
        white = Color(0xFFFFFFFF),
        black = Color(0xFF000000),
        grey = Color(0xFFF2F2F2)
    )

    /**
     * white and black keep Day's values, while l1 and invert both equal black here; in Day, invert
     * equals white instead.
     */
    object Night : Surface(
        bg = Color(0xFF0F1A24),
        l1 = Color(0xFF000000),
        invert = Color(0xFF000000),
        white = Color(0xFFFFFFFF),
        black = Color(0xFF000000),
        grey = Color(0xFF2E4D6B)
    )
}
