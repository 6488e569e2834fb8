/*
 * Builds a 24 by 24 glyph: a stroked ring around (12,12) and a filled wedge of radius 8 that
 * covers one eighth of the inner disc, swept clockwise from twelve o'clock. The lazy delegate
 * builds the image once, and the extension property below returns that same instance on every
 * read.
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
 * LazyThreadSafetyMode.NONE skips locking, so the result is undefined if several threads make the
 * first read at the same time.
 */
private val percentComplete12Vector: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "PercentComplete12",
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
                // The ring starts at (1,12) and is drawn as two half arcs, because an arc that
                // ends where it starts draws nothing.
                moveToRelative(-11f, 0f)
                arcToRelative(11f, 11f, 0f, isMoreThanHalf = true, isPositiveArc = true, 22f, 0f)
                arcToRelative(11f, 11f, 0f, isMoreThanHalf = true, isPositiveArc = true, -22f, 0f)
            }
            path(
                fill = SolidColor(Color(0xFF1A1A19))
            ) {
                moveTo(12f, 4f)
                // The arc ends at (17.7,6.3), which is offset (5.7,-5.7) from the center: 45
                // degrees clockwise, or an eighth of a turn.
                arcToRelative(8f, 8f, 0f, isMoreThanHalf = false, isPositiveArc = true, 5.70f, 2.3f)
                // Joining back to the center makes the fill a pie slice instead of a segment.
                lineTo(12f, 12f)
                close()
            }
        }
    }.build()
}

val MissionHistory.percentComplete12: ImageVector
    get() = percentComplete12Vector
