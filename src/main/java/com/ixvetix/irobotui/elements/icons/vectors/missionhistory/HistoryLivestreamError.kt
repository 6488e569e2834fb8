/*
 * Provides a cached 24-by-24 icon on MissionHistory with the same geometry as the
 * complete-livestream icon: a stroked circle of radius 11 and a filled rectangle-and-trapezoid
 * glyph. Both paths use 0xFF8E0B37 in place of 0xFF1A1A19, so the outline and the glyph share that
 * colour.
 */
package com.ixvetix.irobotui.elements.icons.vectors.missionhistory

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.icons.vectors.MissionHistory

import kotlin.LazyThreadSafetyMode

/**
 * Built lazily on the first read and cached; NONE applies no synchronisation to the build.
 */
private val historyLivestreamErrorVector: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "HistoryLivestreamError",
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
            // Draws the ring as two radius-11 half arcs between (1, 12) and (23, 12). A stroke of
            // width 2 extends it to the 0..24 viewport edges, where the clip stops it.
            addPath(
                pathData = PathBuilder().moveTo(12f, 12f)
                    .moveToRelative(-11f, 0f)
                    .arcToRelative(11f, 11f, 0f, true, true, 22f, 0f)
                    .arcToRelative(11f, 11f, 0f, true, true, -22f, 0f).nodes,
                stroke = SolidColor(Color(0xFF8E0B37)),
                fillAlpha = 1f,
                strokeLineWidth = 2f,
            )
            // Traces a rounded rectangle over x 6..14, y 8..16 and a trapezoid with corners (18,
            // 8), (15, 10), (15, 14), (18, 16). Because they are disjoint, EvenOdd fills both in
            // full.
            addPath(
                pathData = PathBuilder().moveTo(7f, 8f)
                    .arcToRelative(1f, 1f, 0f, isMoreThanHalf = false, isPositiveArc = false, -1f, 1f)
                    .verticalLineToRelative(6f).quadToRelative(0f, 1f, 1f, 1f)
                    .horizontalLineToRelative(6f).quadToRelative(1f, 0f, 1f, -1f)
                    .lineTo(14f, 9f).quadToRelative(0f, -1f, -1f, -1f).close()
                    .moveTo(18f, 8f).lineTo(15f, 10f)
                    .verticalLineToRelative(4f).lineToRelative(3f, 2f).close().nodes,
                fill = SolidColor(Color(0xFF8E0B37)),
                fillAlpha = 1f,
                pathFillType = PathFillType.EvenOdd
            )
        }
    }.build()
}
/**
 * Returns the single cached instance on each read.
 */
internal val MissionHistory.historyLivestreamError: ImageVector get() = historyLivestreamErrorVector
