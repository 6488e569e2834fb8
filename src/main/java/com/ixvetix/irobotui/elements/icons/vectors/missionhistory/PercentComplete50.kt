/*
 * Produces a 24 by 24 glyph in which a filled right half-disc of radius 8 sits inside a stroked
 * ring of radius 11, both centered on (12,12). The vector is built lazily once and exposed through
 * the extension property at the end of the file.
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

/**
 * There is no locking here, so the first read is expected to come from a single thread.
 */
private val percentComplete50Vector: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "PercentComplete50",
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
                moveToRelative(-11f, 0f)
                arcToRelative(11f, 11f, 0f, isMoreThanHalf = true, isPositiveArc = true, 22f, 0f)
                arcToRelative(11f, 11f, 0f, isMoreThanHalf = true, isPositiveArc = true, -22f, 0f)
            }
            path(
                fill = SolidColor(Color(0xFF1A1A19))
            ) {
                moveTo(12f, 4f)
                // The arc ends at (12,20), straight below the start, sweeping clockwise through
                // (20,12). Because the endpoints are diametrically opposite, both candidate arcs
                // are half turns, and only the sweep flag selects the right side.
                arcToRelative(8f, 8f, 0f, isMoreThanHalf = true, isPositiveArc = true, 0f, 16f)
                // The closing segment is a diameter that passes through the center, so no separate
                // line to (12,12) is needed.
                close()
            }
        }
    }.build()
}

val MissionHistory.percentComplete50: ImageVector
    get() = percentComplete50Vector
