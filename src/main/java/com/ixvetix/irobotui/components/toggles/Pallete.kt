/*
 * Maps each palette entry to a colour taken from a ColorScheme, so styles can name colours before
 * any scheme is known.
 */
package com.ixvetix.irobotui.components.toggles

import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.colors.ColorScheme

sealed class Pallete(val color: (ColorScheme) -> Color) {
    /**
     * Invoking an entry with a scheme, e.g. Primary(scheme), returns scheme.contentPrimary.
     */
    operator fun invoke(scheme: ColorScheme) = color(scheme)

    object None : Pallete({ Color.Transparent })

    object Background : Pallete({ it.surfaceWhite })
    object Border : Pallete({ it.borderSecondary })

    object Primary : Pallete({ it.contentPrimary })

    object Disabled : Pallete({ it.contentDisabled })

    object Selection : Pallete({ it.borderBrand })

    object Selection2 : Pallete({ it.actionPositive })
}
