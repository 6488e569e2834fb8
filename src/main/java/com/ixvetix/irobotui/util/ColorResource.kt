/*
 * Sealed set of ways to describe a color: none, a ready Compose Color, a hex string, an ARGB int,
 * a resource id or name, or a lambda read from a ColorScheme; nothing here resolves them.
 */
package com.ixvetix.irobotui.util

import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.colors.ColorScheme

sealed interface ColorResource {
    object None : ColorResource

    class Value(val value: Color) : ColorResource


    class ValueHex(val value: String) : ColorResource
    class ValueArgb(val value: Int) : ColorResource
    class Id(@ColorRes val resId: Int) : ColorResource
    class IdName(val idName: String) : ColorResource

    /**
     * Resolves the color from the given color scheme.
     */
    class Colors(val value: ColorScheme.() -> Color) : ColorResource
}
