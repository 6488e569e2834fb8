/*
 * Creates a 24 by 24 ring-and-wedge glyph in which the filled wedge of radius 8 spans three
 * eighths of the disc, clockwise from the top point (12,4). The image is built on first access to
 * the private lazy value, and the MissionHistory extension property returns that cached image.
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

private val percentComplete37Vector: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    // Viewport units equal dp at the default size, so path coordinates read directly as dp.
    ImageVector.Builder(
        name = "PercentComplete37",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        group(
            clipPathData = PathBuilder().apply {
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
                // Two arcs of radius 11, from (1,12) to (23,12) and back, trace the full ring.
                moveToRelative(-11f, 0f)
                arcToRelative(11f, 11f, 0f, isMoreThanHalf = true, isPositiveArc = true, 22f, 0f)
                arcToRelative(11f, 11f, 0f, isMoreThanHalf = true, isPositiveArc = true, -22f, 0f)
            }
            path(
                fill = SolidColor(Color(0xFF1A1A19))
            ) {
                moveTo(12f, 4f)
                // The arc lands at (17.66,17.66), offset (5.66,5.66) from the center. That is 135
                // degrees clockwise, less than half a turn, so the small-arc flag is used.
                arcToRelative(8f, 8f, 0f, isMoreThanHalf = false, isPositiveArc = true, 5.66f, 13.66f)
                lineTo(12f, 12f)
                close()
            }
        }
    }.build()
}

val MissionHistory.percentComplete37: ImageVector
    get() = percentComplete37Vector
