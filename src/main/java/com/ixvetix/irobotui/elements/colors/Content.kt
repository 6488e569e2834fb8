/*
 * Defines Day and Night sets of nine content colors as singleton subclasses of a sealed class.
 * Both sets also expose every color through a name-keyed map for string lookups.
 */
package com.ixvetix.irobotui.elements.colors

import androidx.compose.ui.graphics.Color

sealed class Content(
    val primary: Color,
    val secondary: Color,
    val disabled: Color,
    val onLight: Color,
    val onDark: Color,
    val invert: Color,
    val link: Color,
    val brandAccent: Color,
    val danger: Color
) : ColorPalette.Palette {
    /**
     * In the Day set, onLight equals primary, onDark equals invert and link equals brandAccent.
     * Each is still set separately, so they can diverge.
     */
    object Day : Content(
        primary = Color(0xFF1A1A19),
        secondary = Color(0xFF696763),
        disabled = Color(0xFF84827B),
        onLight = Color(0xFF1A1A19),
        onDark = Color(0xFFFFFEFA),
        invert = Color(0xFFFFFEFA),
        link = Color(0xFF366341),
        brandAccent = Color(0xFF366341),
        danger = Color(0xFF8E0B37)
    )

    /**
     * In the Night set, onDark equals primary and onLight equals invert, the reverse of the Day
     * pairing.
     */
    object Night : Content(
        primary = Color(0xFFFAFDFF),
        secondary = Color(0xFFD4E6F7),
        disabled = Color(0xFFB3B3B3),
        onLight = Color(0xFF1C344A),
        onDark = Color(0xFFFAFDFF),
        invert = Color(0xFF1C344A),
        link = Color(0xFF339966),
        brandAccent = Color(0xFF3FBE94),
        danger = Color(0xFFEC799F)
    )

    /**
     * The map is recomputed on every read, with nine entries, one per property, each keyed by the
     * property's name.
     */
    override val nameToPalette: Map<String, ColorPalette>
        get() = mapOf(
            "primary" to ColorPalette.Value(primary),
            "secondary" to ColorPalette.Value(secondary),
            "disabled" to ColorPalette.Value(disabled),
            "onLight" to ColorPalette.Value(onLight),
            "onDark" to ColorPalette.Value(onDark),
            "invert" to ColorPalette.Value(invert),
            "link" to ColorPalette.Value(link),
            "brandAccent" to ColorPalette.Value(brandAccent),
            "danger" to ColorPalette.Value(danger)
        )
}
