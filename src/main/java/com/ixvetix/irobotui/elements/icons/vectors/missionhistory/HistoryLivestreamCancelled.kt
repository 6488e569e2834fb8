/*
 * Provides a cached 24-by-24 icon on MissionHistory that pairs the dashed circle from
 * VectorBuilderUtils with a filled glyph in 0xFF1A1A19. The glyph is a rectangle with rounded
 * corners plus a trapezoid to its right, all inside a viewport-sized clip group.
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
import com.ixvetix.irobotui.elements.icons.vectors.VectorBuilderUtils

import kotlin.LazyThreadSafetyMode

/**
 * Built on the first read and cached afterwards; NONE means the first build is not locked.
 */
private val historyLivestreamCancelledVector: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "HistoryLivestreamCancelled",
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
            // Called inside the group lambda before the glyph path is added, so the glyph is
            // painted over whatever this draws.
            VectorBuilderUtils.run { drawDashedCircle() }
            // The first subpath traces from (7, 8) a rectangle spanning x 6..14 and y 8..16 with
            // radius-1 corners. The second traces (18, 8), (15, 10), (15, 14), (18, 16). They do
            // not overlap, so EvenOdd fills each one solid.
            addPath(
                pathData = PathBuilder().moveTo(7f, 8f)
                    .arcToRelative(1f, 1f, 0f, isMoreThanHalf = false, isPositiveArc = false, -1f, 1f)
                    .verticalLineToRelative(6f).quadToRelative(0f, 1f, 1f, 1f)
                    .horizontalLineToRelative(6f).quadToRelative(1f, 0f, 1f, -1f)
                    .lineTo(14f, 9f).quadToRelative(0f, -1f, -1f, -1f).close()
                    .moveTo(18f, 8f).lineTo(15f, 10f)
                    .verticalLineToRelative(4f).lineToRelative(3f, 2f).close().nodes,
                fill = SolidColor(Color(0xFF1A1A19)),
                fillAlpha = 1f,
                pathFillType = PathFillType.EvenOdd
            )
        }
    }.build()
}
/**
 * Returns the same cached instance on every read.
 */
internal val MissionHistory.historyLivestreamCancelled: ImageVector get() = historyLivestreamCancelledVector
