/*
 * Defines two 24 by 24 vector icons as extension properties on ComposeVectors.FeatureIcons: a dark
 * circle with a checkmark, and a red circle with an exclamation mark. Each property builds its
 * ImageVector once, on first read, and later reads reuse it; LazyThreadSafetyMode.NONE means that
 * first build takes no lock.
 */
package com.ixvetix.irobotui.elements.icons.vectors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.icons.ComposeVectors

val ComposeVectors.FeatureIcons.historyCompleteCheck: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "HistoryCompleteCheck",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // Clipped to the 24x24 viewport
        group(
            clipPathData = PathBuilder().apply {
                // The clip rectangle runs from the origin 24 right, 24 down and back to x = 0, so
                // it covers the whole viewport.
                moveTo(0f, 0f)
                horizontalLineToRelative(24f)
                verticalLineToRelative(24f)
                horizontalLineTo(0f)
                close()
            }.nodes,
        ) {
            // Circle outline
            path(
                stroke = SolidColor(Color(0xFF1A1A19)),
                strokeLineWidth = 2f,
            ) {
                // The circle is two 180 degree arcs from (1,12) to (23,12) and back, because one
                // arc that ends where it starts draws nothing. Radius 11 plus half the 2 unit
                // stroke reaches exactly 0 and 24.
                moveTo(12f, 12f)
                moveToRelative(-11f, 0f)
                arcToRelative(11f, 11f, 0f, true, true, 22f, 0f)
                arcToRelative(11f, 11f, 0f, true, true, -22f, 0f)
            }

            // Checkmark
            path(
                stroke = SolidColor(Color(0xFF1A1A19)),
                strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Square,
            ) {
                // A relative move at the start of a path counts from the origin, so the check goes
                // (8,12.6) to (10.4,15) to (15.5,10).
                moveToRelative(8f, 12.6f)
                lineToRelative(2.4f, 2.4f)
                lineToRelative(5.1f, -5f)
            }
        }
    }.build()
}

val ComposeVectors.FeatureIcons.historyError: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "HistoryError",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // Unlike the check icon, this group has no clip path.
        group {
            // Circle outline
            path(
                fill = SolidColor(Color(0x00FFFFFF)),
                stroke = SolidColor(Color(0xFF8E0B37)),
                strokeLineWidth = 2f,
            ) {
                moveTo(12f, 12f)
                moveToRelative(-11f, 0f)
                arcToRelative(11f, 11f, 0f, true, true, 22f, 0f)
                arcToRelative(11f, 11f, 0f, true, true, -22f, 0f)
            }

            // Exclamation bar
            path(
                fill = SolidColor(Color(0xFF8E0B37)),
            ) {
                // The bar spans x 11 to 13, centred on x = 12, and y 7 to 13.
                moveTo(11f, 7f)
                horizontalLineToRelative(2f)
                verticalLineToRelative(6f)
                horizontalLineToRelative(-2f)
                close()
            }

            // Exclamation dot
            path(
                fill = SolidColor(Color(0xFF8E0B37)),
            ) {
                // The 2 by 2 dot leaves a 2 unit gap below the bar.
                moveTo(11f, 15f)
                horizontalLineToRelative(2f)
                verticalLineToRelative(2f)
                horizontalLineToRelative(-2f)
                close()
            }
        }
    }.build()
}
