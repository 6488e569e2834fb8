/*
 * A background and text color pair whose constructor is internal to the module.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.ui.graphics.Color

data class CleaningModeColors internal constructor(
    val background: Color,
    val text: Color
)
