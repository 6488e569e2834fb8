/*
 * Builds a 24 by 24 glyph that pairs a stroked ring of radius 11 with a filled wedge of radius 8.
 * The wedge covers three quarters of the disc, clockwise from twelve to nine o'clock around
 * (12,12). A private lazy value holds the built image, and the extension property at the end
 * returns it.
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
 * This is an unsynchronized lazy value, built by whichever caller reads it first.
 */
private val percentComplete75Vector: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "PercentComplete75",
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
                // Adding (-8,8) to (12,4) reaches (4,12), a 270 degree clockwise sweep, so the
                // large-arc flag is required.
                arcToRelative(8f, 8f, 0f, isMoreThanHalf = true, isPositiveArc = true, -8f, 8f)
                // Moving eight units right returns to the center before the path closes back to
                // the top.
                horizontalLineToRelative(8f)
                close()
            }
        }
    }.build()
}

/**
 * Every read yields the same cached instance.
 */
val MissionHistory.percentComplete75: ImageVector
    get() = percentComplete75Vector
