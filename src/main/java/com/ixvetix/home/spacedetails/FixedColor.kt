package com.ixvetix.home.spacedetails

import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.colors.ColorScheme

/* Color provider that ignores the scheme and always returns the given color */
private class FixedColor(private val customColor: Color): (ColorScheme) -> Color {
    /**
     * A light and a dark scheme both get this exact color.
     */
    override fun invoke(scheme: ColorScheme): Color {
        return customColor
    }

}
