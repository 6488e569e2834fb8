/*
 * Defines two fixed sets of eight action colors, a Day and a Night variant, as singleton
 * subclasses of a sealed class. Each set also exposes its colors through a name-keyed map, so code
 * that walks ColorPalette trees can look them up by string.
 */
package com.ixvetix.irobotui.elements.colors

import androidx.compose.ui.graphics.Color

sealed class Action(
    val primary: Color,
    val secondary: Color,
    val tertiary: Color,
    val disabled: Color,
    val positive: Color,
    val link: Color,
    val danger: Color,
    val alert: Color

) : ColorPalette.Palette {
    /**
     * Border.Day reads its darkmodeEnhance color from this object's primary, so a change here also
     * changes that border color.
     */
    object Day : Action(
        primary = Color(0xFF1A1A19),
        secondary = Color(0xFFFFFFFF),
        tertiary = Color(0xFFF2F2F2),
        disabled = Color(0xFFE5E5E5),
        positive = Color(0xFF366341),
        link = Color(0xFF366341),
        danger = Color(0xFF8E0B37),
        alert = Color(0xFF8010EF)
    )

    object Night : Action(
        primary = Color(0xFF000000),
        secondary = Color(0xFF1C344A),
        tertiary = Color(0xFF2E4D6B),
        disabled = Color(0xFF4D4D4D),
        positive = Color(0xFF339966),
        link = Color(0xFF339966),
        danger = Color(0xFFDF2060),
        alert = Color(0xFFB370F5)
    )

    /**
     * The map is rebuilt on every read because the getter has no backing field. Its keys match the
     * property names, and each color is wrapped as a ColorPalette.Value leaf.
     */
    override val nameToPalette: Map<String, ColorPalette>
        get() = mapOf(
            "primary" to ColorPalette.Value(primary),
            "secondary" to ColorPalette.Value(secondary),
            "tertiary" to ColorPalette.Value(tertiary),
            "disabled" to ColorPalette.Value(disabled),
            "positive" to ColorPalette.Value(positive),
            "link" to ColorPalette.Value(link),
            "danger" to ColorPalette.Value(danger),
            "alert" to ColorPalette.Value(alert)
        )
}
