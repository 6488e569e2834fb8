/*
 * Builds a 24dp mission-history icon on a 24x24 viewport: a stroked ring of radius 11 around the
 * centre, and a filled pie wedge of radius 8 that starts at the top and sweeps 315 of 360 degrees
 * (87.5%). Both paths sit in one group clipped to the viewport. The vector is built once on first
 * access and then cached, with no locking around that first build.
 */
package com.ixvetix.irobotui.elements.icons.vectors.missionhistory

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.icons.vectors.MissionHistory

public val MissionHistory.percentComplete87: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    Builder(name = "PercentComplete87", defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
        // The group is clipped to the full 24x24 viewport
        group(clipPathData = PathBuilder().apply {
            moveTo(0.0f, 0.0f)
            horizontalLineToRelative(24.0f)
            verticalLineToRelative(24.0f)
            horizontalLineTo(0.0f)
            close()
        }.nodes) {
            path(fill = null, stroke = SolidColor(Color(0xFF1A1A19)),
                    strokeLineWidth = 2.0f, strokeLineCap = Butt, strokeLineJoin =
                    StrokeJoin.Companion.Miter, strokeLineMiter = 4.0f, pathFillType =
                    NonZero) {
                // Moving to the centre and then 11 to the left puts the start at (1, 12), the
                // leftmost point of the ring.
                moveTo(x = 12.0f, y = 12.0f)
                moveToRelative(dx = -11.0f, dy = 0.0f)
                // One arc cannot end at its own start point, so the circle is drawn as two half
                // arcs, 22 right and then 22 back.
                arcToRelative(11.0f, 11.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = true,
                        dx1 = 22.0f, dy1 = 0.0f)
                arcToRelative(11.0f, 11.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = true,
                        dx1 = -22.0f, dy1 = 0.0f)
            }
            path(fill = SolidColor(Color(0xFF1A1A19)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = StrokeJoin.Miter, strokeLineMiter =
                    4.0f, pathFillType = NonZero) {
                // The wedge starts at (12, 4), the top of a radius-8 circle centred at (12, 12).
                moveTo(x = 12.0f, y = 4.0f)
                // Ends at (6.34, 6.34), 45 degrees up-left of centre (5.66 × √2 ≈ 8). The large,
                // positive arc runs clockwise through the right, bottom and left, covering 315
                // degrees.
                arcToRelative(8.0f, 8.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = true,
                        dx1 = -5.66f, dy1 = 2.34f)
                // The line back to the centre turns the arc into a pie slice, leaving the
                // 45-degree gap between upper-left and top unfilled.
                lineTo(x = 12.0f, y = 12.0f)
                close()
            }
        }
    }
    .build()
}
