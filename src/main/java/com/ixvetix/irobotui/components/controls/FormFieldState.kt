/*
 * Describes how an input field looks in each state: border, text, icon tint and hint colors are
 * lambdas over a ColorScheme, so they are resolved only when a caller supplies the current scheme,
 * while the icon is a fixed vector. The companion holds ready-made presets that callers pick from.
 */
package com.ixvetix.irobotui.components.controls

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.ixvetix.irobotui.elements.colors.ColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.historyCompleteCheck
import com.ixvetix.irobotui.elements.icons.vectors.historyError
import com.ixvetix.irobotui.elements.icons.vectors.schedule

/**
 * Визуальные состояния формы ввода.
 */
data class FormFieldState(
    val borderColor: (ColorScheme) -> Color,
    val textColor: (ColorScheme) -> Color,
    val iconVector: ImageVector,
    val iconTint: (ColorScheme) -> Color,
    val hintTextColor: (ColorScheme) -> Color,
) {
    companion object {
        /**
         * Empty shows text in the disabled color and the schedule icon; Selected below differs
         * from it only by the primary border and primary text color.
         */
        val Empty =
            FormFieldState(
                borderColor = { it.border.secondary },
                textColor = { it.contentDisabled },
                iconVector = ComposeVectors.GeneralIcons.schedule,
                iconTint = { it.contentPrimary },
                hintTextColor = { it.contentSecondary },
            )
        val Selected =
            FormFieldState(
                borderColor = { it.border.primary },
                textColor = { it.contentPrimary },
                iconVector = ComposeVectors.GeneralIcons.schedule,
                iconTint = { it.contentPrimary },
                hintTextColor = { it.contentSecondary },
            )
        /**
         * Success moves the border, text and icon tint to brand colors and swaps in the check
         * icon, but keeps the secondary hint color.
         */
        val Success =
            FormFieldState(
                borderColor = { it.border.brand },
                textColor = { it.contentBrandAccent },
                iconVector = ComposeVectors.FeatureIcons.historyCompleteCheck,
                iconTint = { it.contentBrandAccent },
                hintTextColor = { it.contentSecondary },
            )
        /**
         * Error is the only preset whose hint text also turns red, and its icon is tinted with
         * actionDanger rather than contentDanger.
         */
        val Error =
            FormFieldState(
                borderColor = { it.border.error },
                textColor = { it.contentDanger },
                iconVector = ComposeVectors.FeatureIcons.historyError,
                iconTint = { it.actionDanger },
                hintTextColor = { it.contentDanger },
            )
    }
}
