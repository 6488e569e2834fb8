/*
 * Defines shadow colors for a day and a night theme as two singleton objects, and exposes each
 * color by name as a leaf value through the Palette map.
 */
package com.ixvetix.irobotui.elements.colors

import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.colors.ColorPalette.Palette
import com.ixvetix.irobotui.elements.colors.ColorPalette.Value

sealed class Effects(
    val shadowColor: Color,
    val shadowSelect: Color,
    val shadowError: Color,
) : Palette {

    override val nameToPalette: Map<String, Value>
        get() = mapOf(
            "shadowColor" to Value(shadowColor),
            "shadowSelect" to Value(shadowSelect),
            "shadowError" to Value(shadowError),
        )

    /**
     * The shadow base color keeps its RGB but has its alpha replaced: 0.1 here, 0.4 in Night.
     */
    object Day : Effects(
        shadowColor = Color(0xFF3A331F).copy(alpha = .1f),
        shadowSelect = Color(0xFFB8E0CC),
        shadowError = Color(0xFFF9D2DF),
    )

    object Night : Effects(
        shadowColor = Color(0xFF3A331F).copy(alpha = .4f),
        shadowSelect = Color(0xFF90D5BE),
        shadowError = Color(0xFFEC799F),
    )
}
