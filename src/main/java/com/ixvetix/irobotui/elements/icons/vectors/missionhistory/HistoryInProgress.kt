/*
 * Provides two 24-by-24 mission-history icons as extension properties on MissionHistory. The
 * static one is built once and cached. The animated one is rebuilt on every read during
 * composition. Both draw the same picture: a stroked outer circle of radius 11 around (12, 12) and
 * a filled three-quarter ring between radii 6 and 8. The animated variant passes the ring's four
 * anchor points through rotatePoint, using the pair returned by rememberAnimatedRotation.
 */
package com.ixvetix.irobotui.elements.icons.vectors.missionhistory

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.icons.vectors.MissionHistory
import com.ixvetix.irobotui.util.rememberAnimatedRotation
import com.ixvetix.irobotui.util.rotatePoint

import kotlin.LazyThreadSafetyMode

/**
 * Built on the first read and cached for all later reads; LazyThreadSafetyMode.NONE puts no
 * locking around that first build.
 */
private val historyInProgressVector: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "HistoryInProgress",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // Clips to the whole 0..24 viewport, so nothing drawn in the group shows outside the icon
        // box, including stroke that spills past an edge.
        group(
            clipPathData = PathBuilder().moveTo(0f, 0f)
                .horizontalLineToRelative(24f)
                .verticalLineToRelative(24f)
                .horizontalLineTo(0f)
                .close().nodes
        ) {
            // Draws a full circle as two half arcs, from (1, 12) over to (23, 12) and back. With
            // radius 11 and stroke width 2, the stroke spans 0..24 and touches each viewport edge.
            addPath(
                pathData = PathBuilder().moveTo(12f, 12f)
                    .moveToRelative(-11f, 0f)
                    .arcToRelative(11f, 11f, 0f, true, true, 22f, 0f)
                    .arcToRelative(11f, 11f, 0f, true, true, -22f, 0f).nodes,
                fillAlpha = 1f,
                stroke = SolidColor(Color(0xFF1A1A19)),
                strokeLineWidth = 2f
            )
            // The outer arc has radius 8 and goes the long way from (20, 12) to (12, 20), 270
            // degrees through the top and left. A 2-unit line leads in to (12, 18), and the
            // radius-6 arc runs back to (18, 12). Close joins (18, 12) to (20, 12), which leaves
            // the lower-right quadrant open.
            addPath(
                pathData = PathBuilder().moveTo(20f, 12f)
                    .arcToRelative(8f, 8f, 0f, true, false, -8f, 8f)
                    .verticalLineToRelative(-2f)
                    .arcToRelative(6f, 6f, 0f, true, true, 6f, -6f)
                    .close().nodes,
                fill = SolidColor(Color(0xFF1A1A19))
            )
        }
    }.build()
}

/**
 * Returns the same cached instance on every read.
 */
internal val MissionHistory.historyInProgress: ImageVector get() = historyInProgressVector

internal val MissionHistory.progressAnimated: ImageVector
    /**
     * Nothing is remembered around the builder, so each read during composition builds a new
     * ImageVector from the current animated pair.
     */
    @Composable get() {
        // This pair is passed unchanged to every rotatePoint call below, and cx and cy place the
        // centre at (12, 12), the circle's centre.
        val (scaleX, scaleY) = rememberAnimatedRotation()
        val cx = 12f
        val cy = 12f
        return ImageVector.Builder(
            name = "ProgressAnimated",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            group(
                clipPathData = PathBuilder().moveTo(0f, 0f)
                    .horizontalLineToRelative(24f)
                    .verticalLineToRelative(24f)
                    .horizontalLineTo(0f)
                    .close().nodes
            ) {
                addPath(
                    pathData = PathBuilder().moveTo(12f, 12f)
                        .moveToRelative(-11f, 0f)
                        .arcToRelative(11f, 11f, 0f, true, true, 22f, 0f)
                        .arcToRelative(11f, 11f, 0f, true, true, -22f, 0f).nodes,
                    fillAlpha = 1f,
                    stroke = SolidColor(Color(0xFF1A1A19)),
                    strokeLineWidth = 2f
                )
                // Uses the same four anchor points as the static ring, (20, 12), (12, 20), (12,
                // 18) and (18, 12), each passed through rotatePoint. Radii and arc flags stay
                // constant, so only the endpoints depend on the animated pair.
                addPath(
                    pathData = PathBuilder().apply {
                        // Start at the right edge of the outer arc
                        val (startX, startY) = rotatePoint(cx, cy, scaleX, scaleY, 20f, 12f)
                        moveTo(startX, startY)
                        // Draw outer arc counterclockwise
                        val (outerEndX, outerEndY) = rotatePoint(cx, cy, scaleX, scaleY, 12f, 20f)
                        arcTo(
                            8f,
                            8f,
                            0f,
                            isMoreThanHalf = true,
                            isPositiveArc = false,
                            x1 = outerEndX,
                            y1 = outerEndY
                        )
                        // Draw shorter inward line to shrink pie
                        val (innerStartX, innerStartY) = rotatePoint(cx, cy, scaleX, scaleY, 12f, 18f)
                        lineTo(innerStartX, innerStartY)
                        // Draw inner arc clockwise
                        val (innerEndX, innerEndY) = rotatePoint(cx, cy, scaleX, scaleY, 18f, 12f)
                        arcTo(
                            6f,
                            6f,
                            0f,
                            isMoreThanHalf = true,
                            isPositiveArc = true,
                            x1 = innerEndX,
                            y1 = innerEndY
                        )
                        close()                    // Close path back to start
                    }.nodes,
                    fill = SolidColor(Color(0xFF1A1A19))
                )
            }
        }.build()
    }
