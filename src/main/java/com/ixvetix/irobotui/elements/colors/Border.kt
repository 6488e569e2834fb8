/*
 * Holds the Day and Night border color sets as singleton subclasses of a sealed class, each also
 * readable by name through nameToPalette.
 */
package com.ixvetix.irobotui.elements.colors

import androidx.compose.ui.graphics.Color

sealed class Border(
    val primary: Color,
    val secondary: Color,
    val disabled: Color,
    val brand: Color,
    val error: Color,
    val darkmodeEnhance: Color
) : ColorPalette.Palette {
    /**
     * Here darkmodeEnhance is not a literal but reuses Action.Day.primary, so changing that value
     * changes this one too.
     */
    object Day : Border(
        primary = Color(0xFF9F9C93),
        secondary = Color(0xFFD6D1C2),
        disabled = Color(0xFFD6D1C2),
        brand = Color(0xFF339966),
        error = Color(0xFF8E0B37),
        darkmodeEnhance = Action.Day.primary
    )

    object Night : Border(
        primary = Color(0xFF2E689E),
        secondary = Color(0xFF2E4D6B),
        disabled = Color(0xFF1C344A),
        brand = Color(0xFF3FBE94),
        error = Color(0xFFDF2060),
        darkmodeEnhance = Color(0xFF2E689E)
    )

    /**
     * A fresh six-entry map is built on each access. Its keys mirror the property names, so
     * renaming a property means updating its key here as well.
     */
    override val nameToPalette: Map<String, ColorPalette>
        get() = mapOf(
            "primary" to ColorPalette.Value(primary),
            "secondary" to ColorPalette.Value(secondary),
            "disabled" to ColorPalette.Value(disabled),
            "brand" to ColorPalette.Value(brand),
            "error" to ColorPalette.Value(error),
            "darkmodeEnhance" to ColorPalette.Value(darkmodeEnhance)
        )
}
