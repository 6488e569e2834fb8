/*
 * Pairs each progress bar variant with two functions that pick its fill and track colours from a
 * ColorScheme, so the colours follow whichever scheme the caller passes in.
 */
package com.ixvetix.irobotui.components.controls

import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.colors.ColorScheme

enum class ProgressBarStyle(
    val foreground: (ColorScheme) -> Color,
    val background: (ColorScheme) -> Color
) {

    Progress(
        { it.miscProgressBarFg },
        { it.miscProgressBarBg }),
    Caution({ it.miscCautionFg }, { it.miscCautionBg }),
    Replace({ it.miscReplaceFg }, { it.miscReplaceBg })
}
