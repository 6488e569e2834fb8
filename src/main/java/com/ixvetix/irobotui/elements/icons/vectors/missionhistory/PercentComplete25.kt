/*
 * Builds, once, a 24 by 24 glyph of a stroked ring plus a filled quarter wedge of radius 8 that
 * runs clockwise from twelve to three o'clock around (12,12). The extension property at the bottom
 * hands out the lazily cached ImageVector.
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

private val percentComplete25Vector: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "PercentComplete25",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // The clip covers exactly the 0..24 viewport, so nothing past the canvas edge is painted.
        group(
            clipPathData = PathBuilder().apply {
                moveTo(0f, 0f)
                horizontalLineToRelative(24f)
                verticalLineToRelative(24f)
                horizontalLineTo(0f)
                close()
            }.nodes
        ) {
            // A stroke width of 2 on a radius-11 circle spans radius 10 to 12, so the ring touches
            // the viewport edges.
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
                // Adding (8,8) to (12,4) reaches (20,12), a 90 degree clockwise sweep.
                arcToRelative(8f, 8f, 0f, isMoreThanHalf = false, isPositiveArc = true, 8f, 8f)
                // Stepping 8 left lands on the center, and close then runs back up to (12,4).
                horizontalLineToRelative(-8f)
                close()
            }
        }
    }.build()
}

val MissionHistory.percentComplete25: ImageVector
    get() = percentComplete25Vector
