/*
 * Holds a colour as red, green, blue and alpha doubles and parses '#RRGGBBAA' strings, where each
 * pair is divided by 255, so '80' gives about 0.502. It also converts to an Android packed int or
 * a libGDX colour using float components.
 */
package com.ixvetix.maprenderkit.styling

import android.graphics.Color as AndroidColor
import com.badlogic.gdx.graphics.Color as LibGdxColor

data class Color(
    val red: Double,
    val green: Double,
    val blue: Double,
    val alpha: Double = 1.0,
) {
    /**
     * Parses a CSS-style hex string.
     *
     * @param hex A hex rgba string, in the form '#FFFFFFFF'.
     */
    constructor(hex: String) : this(
        red = hex.substring(1, 3).toInt(16) / 255.0,
        green = hex.substring(3, 5).toInt(16) / 255.0,
        blue = hex.substring(5, 7).toInt(16) / 255.0,
        alpha = hex.substring(7, 9).toInt(16) / 255.0
    )
}

/**
 * Android's argb takes alpha first, so the order differs from the libGDX call below.
 */
fun Color.toAndroidGraphicsColor(): Int = AndroidColor.argb(alpha.toFloat(), red.toFloat(), green.toFloat(), blue.toFloat())

fun Color.toLibGdxColor(): LibGdxColor = LibGdxColor(red.toFloat(), green.toFloat(), blue.toFloat(), alpha.toFloat())
