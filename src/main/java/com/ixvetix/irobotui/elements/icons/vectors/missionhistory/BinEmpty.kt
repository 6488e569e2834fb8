/*
 * Builds a 24×24 filled icon on first read and exposes it through a MissionHistory property.
 * Everything is one path of five subpaths inside a group: an outer ring, a container body, a lid
 * with a handle, and a slot in that handle. The ring and the slot rely on opposite winding under
 * the default non-zero fill to leave their inner areas empty.
 */
package com.ixvetix.irobotui.elements.icons.vectors.missionhistory

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.icons.vectors.MissionHistory

import kotlin.LazyThreadSafetyMode

private val binEmptyImage: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "BinEmpty",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // The clip rectangle covers exactly the viewport, so it trims nothing drawn below, since
        // all of it lies within 0..24.
        group(
            clipPathData = PathBuilder().apply {
                moveTo(0f, 0f)
                horizontalLineToRelative(24f)
                verticalLineToRelative(24f)
                horizontalLineToRelative(-24f)
                close()
            }.nodes
        ) {
            addPath(
                pathData = PathBuilder().apply {
                    // Radius-12 circle made of four cubic curves; each control point sits 6.627 =
                    // 12 × 0.5523 from its end point, the usual quarter-circle Bézier factor. It
                    // runs clockwise on screen.
                    moveTo(12f, 0f)
                    curveTo(18.627f, 0f, 24f, 5.373f, 24f, 12f)
                    curveTo(24f, 18.627f, 18.627f, 24f, 12f, 24f)
                    curveTo(5.373f, 24f, 0f, 18.627f, 0f, 12f)
                    curveTo(0f, 5.373f, 5.373f, 0f, 12f, 0f)
                    close()

                    // Radius-10 circle (offset 5.523 = 10 × 0.5523) traced counter-clockwise,
                    // opposite to the outer one, so only the 2-unit band between them is filled.
                    moveTo(12f, 2f)
                    curveTo(6.477f, 2f, 2f, 6.477f, 2f, 12f)
                    curveTo(2f, 17.523f, 6.477f, 22f, 12f, 22f)
                    curveTo(17.523f, 22f, 22f, 17.523f, 22f, 12f)
                    curveTo(22f, 6.477f, 17.523f, 2f, 12f, 2f)
                    close()

                    // A single outline forms the body: walls 1.272 wide, a floor with rounded
                    // corners reaching y 19, a rim stub at each top corner, and two round-topped
                    // prongs rising from the floor. The gaps between walls and prongs are never
                    // enclosed, so they stay empty without another subpath.
                    moveTo(7.909f, 8.818f)
                    curveTo(8.461f, 8.818f, 8.909f, 9.266f, 8.909f, 9.818f)
                    verticalLineTo(17.091f)
                    curveTo(8.909f, 17.442f, 9.194f, 17.727f, 9.545f, 17.728f)
                    horizontalLineTo(10.182f)
                    verticalLineTo(9.454f)
                    curveTo(10.182f, 9.103f, 10.467f, 8.818f, 10.818f, 8.818f)
                    curveTo(11.17f, 8.819f, 11.454f, 9.103f, 11.454f, 9.454f)
                    verticalLineTo(17.728f)
                    horizontalLineTo(12.727f)
                    verticalLineTo(9.454f)
                    curveTo(12.728f, 9.103f, 13.012f, 8.818f, 13.363f, 8.818f)
                    curveTo(13.715f, 8.818f, 14f, 9.103f, 14f, 9.454f)
                    verticalLineTo(17.728f)
                    horizontalLineTo(14.637f)
                    curveTo(14.988f, 17.727f, 15.273f, 17.442f, 15.273f, 17.091f)
                    verticalLineTo(9.818f)
                    curveTo(15.273f, 9.266f, 15.72f, 8.818f, 16.272f, 8.818f)
                    horizontalLineTo(17.182f)
                    verticalLineTo(10.091f)
                    horizontalLineTo(16.545f)
                    verticalLineTo(17.091f)
                    curveTo(16.545f, 18.145f, 15.691f, 19f, 14.637f, 19f)
                    horizontalLineTo(9.545f)
                    curveTo(8.491f, 19f, 7.637f, 18.145f, 7.637f, 17.091f)
                    verticalLineTo(10.091f)
                    horizontalLineTo(7f)
                    verticalLineTo(8.818f)
                    horizontalLineTo(7.909f)
                    close()

                    // The lid bar runs from x 7 to 17.182 with a handle bump on top; its bottom at
                    // y 8.182 leaves a 0.636 gap above the body rim at 8.818.
                    moveTo(12.727f, 5f)
                    curveTo(13.782f, 5f, 14.637f, 5.855f, 14.637f, 6.909f)
                    horizontalLineTo(16.546f)
                    curveTo(16.897f, 6.909f, 17.182f, 7.195f, 17.182f, 7.546f)
                    curveTo(17.181f, 7.897f, 16.897f, 8.181f, 16.546f, 8.182f)
                    horizontalLineTo(7.637f)
                    curveTo(7.285f, 8.182f, 7f, 7.897f, 7f, 7.546f)
                    curveTo(7f, 7.194f, 7.285f, 6.909f, 7.637f, 6.909f)
                    horizontalLineTo(9.546f)
                    curveTo(9.546f, 5.855f, 10.4f, 5f, 11.454f, 5f)
                    horizontalLineTo(12.727f)
                    close()

                    // Traced counter-clockwise against the lid's clockwise outline, so this slot
                    // shows as an opening in the handle.
                    moveTo(11.454f, 6.272f)
                    curveTo(11.103f, 6.273f, 10.818f, 6.558f, 10.818f, 6.909f)
                    horizontalLineTo(13.363f)
                    curveTo(13.363f, 6.558f, 13.079f, 6.273f, 12.727f, 6.272f)
                    horizontalLineTo(11.454f)
                    close()
                }.nodes,
                fill = SolidColor(Color(0xFF1A1A19))
            )
        }
    }.build()
}

internal val MissionHistory.binEmpty: ImageVector
    get() = binEmptyImage
