/*
 * Draws a 24 by 24 glyph: a stroked ring plus a filled wedge of radius 8 that covers five eighths
 * of the disc, clockwise from twelve o'clock. The path data becomes an ImageVector once, on first
 * access, and every read of the extension property reuses it.
 */
package com.ixvetix.irobotui.elements.icons.vectors.missionhistory

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.icons.vectors.MissionHistory
import kotlin.LazyThreadSafetyMode

private val percentComplete62Vector: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "PercentComplete62",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        group(
            clipPathData = PathBuilder().apply {
                // The rectangle from (0,0) to (24,24) matches the viewport, so the clip trims only
                // what would fall outside the canvas.
                moveTo(0f, 0f)
                horizontalLineToRelative(24f)
                verticalLineToRelative(24f)
                horizontalLineTo(0f)
                close()
            }.nodes
        ) {
            path(
                stroke = SolidColor(Color(0xFF1A1A19)),
                strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f
            ) {
                moveTo(12f, 12f)
                moveToRelative(-11f, 0f)
                arcToRelative(11f, 11f, 0f, isMoreThanHalf = true, isPositiveArc = true, 22f, 0f)
                arcToRelative(11f, 11f, 0f, isMoreThanHalf = true, isPositiveArc = true, -22f, 0f)
            }
            path(
                fill = SolidColor(Color(0xFF1A1A19))
            ) {
                moveTo(12f, 4f)
                // The arc lands at (6.34,17.66), offset (-5.66,5.66) from the center: 225 degrees
                // clockwise. isMoreThanHalf must be true; with false, a 135 degree clockwise arc
                // through the same points around a different center would be drawn instead.
                arcToRelative(8f, 8f, 0f, isMoreThanHalf = true, isPositiveArc = true, -5.66f, 13.66f)
                // Returning to the center keeps the fill a pie slice.
                lineTo(12f, 12f)
                close()
            }
        }
    }.build()
}

val MissionHistory.percentComplete62: ImageVector
    get() = percentComplete62Vector
