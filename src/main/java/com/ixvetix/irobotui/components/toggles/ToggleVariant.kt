package com.ixvetix.irobotui.components.toggles

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes

/**
 * Immutable configuration that defines the visual dimensions and
 * styling parameters for toggle buttons used in this package.
 *
 * A variant controls the shape, size, border width, text style,
 * and animation duration of toggle elements.
 *
 * Predefined variants are provided in [ToggleVariant.Companion].
 */
data class ToggleVariant(
    val borderShape: Shape,
    val size: Dp,
    val borderWidth: Dp = Sizes.Border.bold,
    val textStyle: @Composable () -> TextStyle = { MaterialTheme.typography.labelLarge },
    val animationDuration: Int = 300
) {
    // Presets share these private constants, so changing one updates every variant that uses it.
    companion object {

        /**
         * Shared by both square presets so they keep the same 8dp corner radius.
         */
        private val SquareShape = RoundedCornerShape(Sizes.Radius.small)
        /**
         * Smaller than the 40dp presets; CircleStyle is the only user.
         */
        private val CircleSize = 32.dp
        /**
         * Same 40dp as SquareSize but a separate constant, so resizing one preset does not resize
         * the other.
         */
        private val CircleSize2 = 40.dp
        private val SquareSize = 40.dp

        /** Standard circular toggle. */
        val CircleStyle = ToggleVariant(
            borderShape = CircleShape,
            size = CircleSize
        )

        /** Circular toggle with a thicker border and smaller label text. */
        val CircleStyle2 = ToggleVariant(
            borderShape = CircleShape,
            size = CircleSize2,
            borderWidth = Sizes.Border.extraBold,
            textStyle = { MaterialTheme.typography.labelSmall }
        )

        /** Standard rounded-rectangle toggle. */
        val SquareStyle = ToggleVariant(
            borderShape = SquareShape,
            size = SquareSize
        )

        /** Rounded-rectangle toggle with a subtle border for a lighter appearance. */
        val SquareStyleBorderSubtle = ToggleVariant(
            borderShape = SquareShape,
            size = SquareSize,
            borderWidth = Sizes.Border.subtle
        )
    }
}
