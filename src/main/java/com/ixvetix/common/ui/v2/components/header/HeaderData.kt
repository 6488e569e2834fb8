package com.ixvetix.common.ui.v2.components.header

import androidx.compose.ui.graphics.Color
import com.ixvetix.common.ui.v2.components.media.ImageData
import com.ixvetix.common.ui.v2.theme.IRobotColor

/** Every part is optional; background defaults to the primary background colour. */
data class HeaderData(
    val text: String? = null,
    val startImageData: ImageData? = null,
    val endImageData: ImageData? = null,
    val backgroundColor: Color = IRobotColor.backgroundPrimary
)
