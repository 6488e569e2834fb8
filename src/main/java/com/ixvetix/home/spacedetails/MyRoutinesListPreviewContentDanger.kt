/*
 * Selects the scheme's contentDanger color, as a ColorScheme extension lambda.
 */
package com.ixvetix.home.spacedetails

import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.colors.ColorScheme

internal val MyRoutinesListPreviewContentDanger: ColorScheme.() -> Color = { contentDanger }
