/*
 * Groups a color, a corner radius and a shadow flag into one comparable, copyable style value.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class SpotRoutineCardStyle(
    val color: Color,
    val cornerRadius: Dp,
    val hasShadow: Boolean
)
