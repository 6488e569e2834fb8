/*
 * Holds a text block's optional title, subtitle, body and link, with a background color defaulting
 * to the primary background.
 */
package com.ixvetix.common.ui.v2.components.text

import androidx.compose.ui.graphics.Color
import com.ixvetix.common.ui.v2.theme.IRobotColor

data class TextBlockData(
    val title: String? = null,
    val subtitle: String? = null,
    val body: String? = null,
    val linkData: HyperlinkData? = null,
    val backgroundColor: Color = IRobotColor.backgroundPrimary
)
