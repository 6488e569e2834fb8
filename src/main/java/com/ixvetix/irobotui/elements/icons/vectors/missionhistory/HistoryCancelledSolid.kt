/*
 * Builds the X-in-circle icon with a continuous ring instead of dashes, created on first read and
 * exposed on MissionHistory. Both parts are stroke-only paths of width 2 inside a group clipped to
 * the viewport.
 */
package com.ixvetix.irobotui.elements.icons.vectors.missionhistory

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.icons.vectors.MissionHistory

import kotlin.LazyThreadSafetyMode

private val historyCancelledSolidImage: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "HistoryCanceledSolid",
        24.dp,
        24.dp,
        24f,
        24f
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
            addPath(
                stroke = SolidColor(Color(0xFF1A1A19)),
                strokeLineWidth = 2f,
                pathData = PathBuilder().apply {
                    // Draw the main circle
                    moveTo(12f, 12f)
                    // This lands on (1, 12), the left end of a radius-11 circle around (12, 12);
                    // the moveTo before it only sets the point this move is relative to.
                    moveToRelative(-11f, 0f)
                    // Two half circles, to (23, 12) and back, make the full ring; with stroke 2 it
                    // spans 0..24 and just fits the clip.
                    arcToRelative(11f, 11f, 0f, true, true, 22f, 0f)
                    arcToRelative(11f, 11f, 0f, true, true, -22f, 0f)
                }.nodes
            )
            addPath(
                stroke = SolidColor(Color(0xFF1A1A19)),
                strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Square,
                pathData = PathBuilder().apply {
                    // "X" symbol
                    moveToRelative(9.5f, 14.5f)
                    // The path starts at the origin, so this draws from (9.5, 14.5) to (14.5,
                    // 9.5); the next move goes to (9.5, 9.5) for the crossing diagonal.
                    lineToRelative(5f, -5f)
                    moveToRelative(-5f, 0f)
                    lineToRelative(5f, 5f)
                }.nodes
            )
        }
    }.build()
}

internal val MissionHistory.historyCancelledSolid: ImageVector
    get() = historyCancelledSolidImage
