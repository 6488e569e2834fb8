/*
 * Builds four 24 by 24 vector images centred on the point (12, 12), all in one color. The first
 * three draw the same figure: three spokes 10 units long and 120 degrees apart, each followed by a
 * pair of concentric arcs at radius 10 and 6. They differ only in how far the arcs sweep (45, 67.5
 * and 90 degrees) and in the arcs' alpha (0.4, 0.6, 0.8). The fourth draws the third figure as
 * filled outlines, with a radius-5 cut-out in the top right that holds a small plus sign. Each
 * image is built in a private Lazy on the first read of its extension property on
 * ComposeVectors.SuctionVac, then reused.
 */
package com.ixvetix.irobotui.elements.icons.vectors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.icons.ComposeVectors

/**
 * Held in a Lazy, so the vector is built once, on the first read through the eco property, and
 * later reads return that same instance. LazyThreadSafetyMode.NONE does no locking, so the first
 * read has to happen on a single thread.
 */
private val ecoIcon: Lazy<ImageVector> =
    lazy(LazyThreadSafetyMode.NONE) {
        // The default size is 24 dp over a 24-unit viewport, so at default size one path unit
        // equals one dp. All coordinates below are viewport units, with y growing downward.
        ImageVector.Builder(
            name = "Eco",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Empty group clipped to the viewport
            group(
                clipPathData =
                    PathBuilder().apply {
                        moveTo(0f, 0f)
                        horizontalLineToRelative(24f)
                        verticalLineToRelative(24f)
                        horizontalLineTo(0f)
                        close()
                    }.nodes,
            ) {}

            // All following paths are clipped to a rotated square
            group(
                clipPathData =
                    PathBuilder().apply {
                        // A fresh PathBuilder starts at the origin, so this relative move lands on
                        // (7.6, -4.4). The corners then run to (28.4, 7.6), (16.4, 28.4) and
                        // (-4.4, 16.4). That gives a square with sides of about 24.01 (the root of
                        // 20.8 squared plus 12 squared), tilted 30 degrees and centred on (12,
                        // 12), so each side lies about 12 units from the centre. The strokes
                        // inside reach at most 11 units out (radius 10 plus half the 2-unit
                        // width), so anything drawn farther than about 12 units out would be cut.
                        moveToRelative(7.6f, -4.4f)
                        lineToRelative(20.8f, 12f)
                        lineToRelative(-12f, 20.8f)
                        lineToRelative(-20.8f, -12f)
                        close()
                    }.nodes,
            ) {
                // Spoke from the upper-right tip to the centre. The offset (5, -8.66) has length
                // 10, so (17, 3.34) sits on the radius-10 circle at -60 degrees. Round caps and
                // the 2-unit width are shared by every stroked path in the first three images.
                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(17f, 3.34f)
                            lineTo(12f, 12f)
                        }.nodes,
                    fill = null,
                    fillAlpha = 1f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = 1f,
                    pathFillType = DefaultFillType,
                )

                // Both arcs start on the spoke above: the outer one at radius 10, the inner one at
                // (15, 6.8), which is (3, -5.2) from the centre, radius 6. With isPositiveArc
                // false they turn counter-clockwise on screen to -105 degrees, a 45 degree sweep.
                // The inner end (10.45, 6.2) is (-1.55, -5.8) from the centre, again length 6.
                // Stroke alpha 0.4 is what sets these arcs apart from the full-alpha spokes.
                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(17f, 3.34f)
                            arcToRelative(10f, 10f, 0f, isMoreThanHalf = false, isPositiveArc = false, -7.59f, -1f) // Arc for 17, 3.34 -> 9.41, 2.34
                            moveTo(15f, 6.8f)
                            arcToRelative(6f, 6f, 0f, isMoreThanHalf = false, isPositiveArc = false, -4.55f, -.6f) // Arc for 15, 6.8 -> 10.45, 6.2
                        }.nodes,
                    fill = null,
                    fillAlpha = .4f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = .4f,
                    pathFillType = DefaultFillType,
                )

                // Second spoke, mirrored below the first: (17, 20.66) is (5, 8.66) from the
                // centre, radius 10 at +60 degrees.
                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(17f, 20.66f)
                            lineTo(12f, 12f)
                        }.nodes,
                    fill = null,
                    fillAlpha = 1f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = 1f,
                    pathFillType = DefaultFillType,
                )

                // Same 45 degree counter-clockwise sweep from the +60 degree spoke. The outer arc
                // ends at (21.66, 14.59). The inner arc starts at (15, 17.2) and ends at (17.8,
                // 13.55). Both ends lie at +15 degrees.
                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(17f, 20.66f)
                            arcToRelative(10f, 10f, 0f, isMoreThanHalf = false, isPositiveArc = false, 4.66f, -6.07f)
                            moveTo(15f, 17.2f)
                            arcToRelative(6f, 6f, 0f, isMoreThanHalf = false, isPositiveArc = false, 2.8f, -3.65f)
                        }.nodes,
                    fill = null,
                    fillAlpha = .4f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = .4f,
                    pathFillType = DefaultFillType,
                )

                // Third spoke starts at (2, 12), 10 units left of the centre at 180 degrees, which
                // makes the three spokes evenly 120 degrees apart.
                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(2f, 12f)
                            horizontalLineToRelative(10f)
                        }.nodes,
                    fill = null,
                    fillAlpha = 1f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = 1f,
                    pathFillType = DefaultFillType,
                )

                // From 180 degrees the arcs sweep to 135 degrees. The outer ends at (4.93, 19.07),
                // which is (-7.07, 7.07) from the centre. The inner starts at (6, 12) and ends at
                // (7.76, 16.24).
                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(2f, 12f)
                            arcToRelative(10f, 10f, 0f, isMoreThanHalf = false, isPositiveArc = false, 2.93f, 7.07f)
                            moveTo(6f, 12f)
                            arcToRelative(6f, 6f, 0f, isMoreThanHalf = false, isPositiveArc = false, 1.76f, 4.24f)
                        }.nodes,
                    fill = null,
                    fillAlpha = .4f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = .4f,
                    pathFillType = DefaultFillType,
                )
            }
        }.build()
    }

/**
 * Same clip, spokes and arc radii as the first image. Only the arc end points and their alpha
 * (0.6) change, giving a 67.5 degree sweep behind each spoke.
 */
private val standardIcon: Lazy<ImageVector> =
    lazy(LazyThreadSafetyMode.NONE) {
        ImageVector.Builder(
            name = "Standard",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Empty group clipped to the viewport
            group(
                clipPathData =
                    PathBuilder().apply {
                        moveTo(0f, 0f)
                        horizontalLineToRelative(24f)
                        verticalLineToRelative(24f)
                        horizontalLineTo(0f)
                        close()
                    }.nodes,
            ) {}

            // All following paths are clipped to a rotated square
            group(
                clipPathData =
                    PathBuilder().apply {
                        // Identical to the clip square in the first image: tilted 30 degrees,
                        // centred on (12, 12), with each side about 12 units from the centre.
                        moveToRelative(7.6f, -4.4f)
                        lineToRelative(20.8f, 12f)
                        lineToRelative(-12f, 20.8f)
                        lineToRelative(-20.8f, -12f)
                        close()
                    }.nodes,
            ) {
                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(17f, 3.34f)
                            lineTo(12f, 12f)
                        }.nodes,
                    fill = null,
                    fillAlpha = 1f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = 1f,
                    pathFillType = DefaultFillType,
                )

                // The outer arc ends at (5.91, 4.07), which is (-6.09, -7.93) from the centre:
                // radius 10 at -127.5 degrees. The inner ends at (8.35, 7.24), radius 6 at the
                // same angle. From the -60 degree spoke that is a 67.5 degree sweep.
                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(17f, 3.34f)
                            arcToRelative(10f, 10f, 0f, isMoreThanHalf = false, isPositiveArc = false, -11.09f, .73f)
                            moveTo(15f, 6.8f)
                            arcToRelative(6f, 6f, 0f, isMoreThanHalf = false, isPositiveArc = false, -6.65f, .44f)
                        }.nodes,
                    fill = null,
                    fillAlpha = .6f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = .6f,
                    pathFillType = DefaultFillType,
                )

                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(17f, 20.66f)
                            lineTo(12f, 12f)
                        }.nodes,
                    fill = null,
                    fillAlpha = 1f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = 1f,
                    pathFillType = DefaultFillType,
                )

                // Ends at (21.91, 10.69) and (17.95, 11.22), both at -7.5 degrees, which is 67.5
                // degrees round from the +60 degree spoke.
                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(17f, 20.66f)
                            arcToRelative(10f, 10f, 0f, isMoreThanHalf = false, isPositiveArc = false, 4.91f, -9.97f)
                            moveTo(15f, 17.2f)
                            arcToRelative(6f, 6f, 0f, isMoreThanHalf = false, isPositiveArc = false, 2.95f, -5.98f)
                        }.nodes,
                    fill = null,
                    fillAlpha = .6f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = .6f,
                    pathFillType = DefaultFillType,
                )

                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(2f, 12f)
                            horizontalLineToRelative(10f)
                        }.nodes,
                    fill = null,
                    fillAlpha = 1f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = 1f,
                    pathFillType = DefaultFillType,
                )

                // Ends at (8.17, 21.24) and (9.7, 17.54), both at 112.5 degrees, which is 67.5
                // degrees round from the spoke at 180.
                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(2f, 12f)
                            arcToRelative(10f, 10f, 0f, isMoreThanHalf = false, isPositiveArc = false, 6.17f, 9.24f)
                            moveTo(6f, 12f)
                            arcToRelative(6f, 6f, 0f, isMoreThanHalf = false, isPositiveArc = false, 3.7f, 5.54f)
                        }.nodes,
                    fill = null,
                    fillAlpha = .6f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = .6f,
                    pathFillType = DefaultFillType,
                )
            }
        }.build()
    }

/**
 * Same spokes and radii again, with the arcs swept 90 degrees and stroked at alpha 0.8.
 */
private val turboIcon: Lazy<ImageVector> =
    lazy(LazyThreadSafetyMode.NONE) {
        ImageVector.Builder(
            name = "Turbo",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Empty group clipped to the viewport
            group(
                clipPathData =
                    PathBuilder().apply {
                        moveTo(0f, 0f)
                        horizontalLineToRelative(24f)
                        verticalLineToRelative(24f)
                        horizontalLineTo(0f)
                        close()
                    }.nodes,
            ) {}

            // All following paths are clipped to a rotated square
            group(
                clipPathData =
                    PathBuilder().apply {
                        moveToRelative(7.6f, -4.4f)
                        lineToRelative(20.8f, 12f)
                        lineToRelative(-12f, 20.8f)
                        lineToRelative(-20.8f, -12f)
                        close()
                    }.nodes,
            ) {
                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(17f, 3.34f)
                            lineTo(12f, 12f)
                        }.nodes,
                    fill = null,
                    fillAlpha = 1f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = 1f,
                    pathFillType = DefaultFillType,
                )

                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(17f, 3.34f)
                            // Here the end points are absolute. (3.34, 7) is (-8.66, -5) from the
                            // centre: radius 10 at -150 degrees. That is a 90 degree sweep from
                            // the spoke, leaving 30 degrees before the spoke at 180. The inner arc
                            // likewise ends at (6.8, 9), radius 6 at -150 degrees.
                            arcTo(10f, 10f, 0f, isMoreThanHalf = false, isPositiveArc = false, 3.34f, 7f)
                            moveTo(15f, 6.8f)
                            arcTo(6f, 6f, 0f, isMoreThanHalf = false, isPositiveArc = false, 6.8f, 9f)
                        }.nodes,
                    fill = null,
                    fillAlpha = .8f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = .8f,
                    pathFillType = DefaultFillType,
                )

                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(17f, 20.66f)
                            lineTo(12f, 12f)
                        }.nodes,
                    fill = null,
                    fillAlpha = 1f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = 1f,
                    pathFillType = DefaultFillType,
                )

                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(17f, 20.66f)
                            // Absolute end points again. (20.66, 7) and (17.2, 9) are (8.66, -5)
                            // and (5.2, -3) from the centre, both at -30 degrees, 90 degrees round
                            // from the +60 degree spoke.
                            arcTo(10f, 10f, 0f, isMoreThanHalf = false, isPositiveArc = false, 20.66f, 7f)
                            moveTo(15f, 17.2f)
                            arcTo(6f, 6f, 0f, isMoreThanHalf = false, isPositiveArc = false, 17.2f, 9f)
                        }.nodes,
                    fill = null,
                    fillAlpha = .8f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = .8f,
                    pathFillType = DefaultFillType,
                )

                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(2f, 12f)
                            horizontalLineToRelative(10f)
                        }.nodes,
                    fill = null,
                    fillAlpha = 1f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = 1f,
                    pathFillType = DefaultFillType,
                )

                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(2f, 12f)
                            // Relative offsets of (10, 10) and (6, 6) from the two starting points
                            // land at (12, 22) and (12, 18), straight below the centre, so this
                            // pair also sweeps 90 degrees.
                            arcToRelative(10f, 10f, 0f, isMoreThanHalf = false, isPositiveArc = false, 10f, 10f)
                            moveTo(6f, 12f)
                            arcToRelative(6f, 6f, 0f, isMoreThanHalf = false, isPositiveArc = false, 6f, 6f)
                        }.nodes,
                    fill = null,
                    fillAlpha = .8f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineWidth = 2f,
                    strokeLineMiter = 4f,
                    strokeAlpha = .8f,
                    pathFillType = DefaultFillType,
                )
            }
        }.build()
    }

/**
 * Drawn differently from the other three images. Every shape is a filled outline rather than a
 * stroke, there is no tilted clip square, and all three paths sit in the single viewport-clipped
 * group.
 */
@Suppress("ktlint")
private val ultraIcon: Lazy<ImageVector> =
    lazy(LazyThreadSafetyMode.NONE) {
        ImageVector.Builder(
            name = "Ultra",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // All paths are clipped to the viewport
            group(
                clipPathData =
                    PathBuilder().apply {
                        moveTo(0f, 0f)
                        horizontalLineToRelative(24f)
                        verticalLineToRelative(24f)
                        horizontalLineTo(0f)
                        close()
                    }.nodes,
            ) {
                // One fill covers every arc band. Each closed subpath outlines a ring segment
                // between radius 9 and 11, or between 5 and 7, around (12, 12). These are the
                // edges of the 2-unit strokes at radius 10 and 6 in the other images, with
                // radius-1 half circles for the round ends. The 0.8 alpha matches the third
                // image's arcs.
                addPath(
                    pathData =
                        PathBuilder().apply {
                            moveTo(15.022f, 3.523f)
                            // The short curve from the start (radius 9) to (15.607, 1.608) (radius
                            // 11) follows a radius-5 circle centred on (20, 4), the plus sign's
                            // centre. Every band and spoke that reaches the top right is cut off
                            // along that same circle.
                            curveToRelative(0.065f, -0.689f, 0.27f, -1.336f, 0.585f, -1.915f)
                            // Absolute arc on the outer edge: (2.475, 6.5) is (-9.525, -5.5) from
                            // the centre, radius 11 at -150 degrees, the same angle where the
                            // third image's arcs stop.
                            arcTo(11f, 11f, 0f, isMoreThanHalf = false, isPositiveArc = false, 2.475f, 6.5f)
                            // A half circle of radius 1 steps inward by (1.732, 1) to (4.207,
                            // 7.5), which is at radius 9, forming the round end. The next arc then
                            // runs along radius 9 back to about the starting point (15.023,
                            // 3.523).
                            arcToRelative(1f, 1f, 0f, true, false, 1.732f, 1f)
                            arcToRelative(9f, 9f, 0f, isMoreThanHalf = false, isPositiveArc = true, 10.816f, -3.977f)
                            // Jump to (20.478, 8.977), on radius 9, to start the right-hand outer
                            // band. It runs from the cut-out at about -20 degrees round to the +60
                            // degree spoke, reaching (17.5, 21.526) on radius 11 and (16.5,
                            // 19.794) on radius 9.
                            moveToRelative(5.455f, 5.454f)
                            arcToRelative(5f, 5f, 0f, isMoreThanHalf = false, isPositiveArc = false, 1.914f, -0.585f)
                            arcTo(11f, 11f, 0f, isMoreThanHalf = false, isPositiveArc = true, 17.5f, 21.526f)
                            arcToRelative(1f, 1f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1f, -1.732f)
                            arcToRelative(9f, 9f, 0f, isMoreThanHalf = false, isPositiveArc = false, 3.977f, -10.817f)
                            // Move to (17.02, 8.015) for the inner right-hand band. It goes out
                            // along the cut-out to radius 7, round to (15.5, 18.063) at +60
                            // degrees, then caps down to (14.5, 16.33) on radius 5. It runs back
                            // to (16.33, 9.5) at -30 degrees, and a radius-1 corner returns it to
                            // the cut-out.
                            moveToRelative(-3.457f, -0.962f)
                            curveToRelative(0.343f, 0.255f, 0.72f, 0.467f, 1.122f, 0.628f)
                            arcToRelative(7f, 7f, 0f, isMoreThanHalf = false, isPositiveArc = true, -2.642f, 9.42f)
                            arcToRelative(1f, 1f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1f, -1.733f)
                            arcToRelative(5f, 5f, 0f, isMoreThanHalf = false, isPositiveArc = false, 1.83f, -6.83f)
                            arcToRelative(1f, 1f, 0f, isMoreThanHalf = false, isPositiveArc = true, .69f, -1.485f)
                            // Move to (15.356, 5.857), on radius 7, for the inner upper band. It
                            // runs from the cut-out to (7.67, 9.5), radius 5 at -150 degrees, then
                            // caps out to (5.938, 8.5) and returns along radius 7.
                            moveToRelative(-1.664f, -2.158f)
                            quadToRelative(0.245f, 0.606f, 0.629f, 1.123f)
                            arcToRelative(1f, 1f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1.485f, .69f)
                            arcTo(5f, 5f, 0f, isMoreThanHalf = false, isPositiveArc = false, 7.67f, 9.5f)
                            arcToRelative(1f, 1f, 0f, isMoreThanHalf = true, isPositiveArc = true, -1.732f, -1f)
                            arcToRelative(7f, 7f, 0f, isMoreThanHalf = false, isPositiveArc = true, 9.418f, -2.643f)
                            // Lower-left outer band. It starts at (12, 23), radius 11 straight
                            // below the centre, and rounds into radius 9 at (12, 21). It follows
                            // radius 9 to (3, 12), caps out to (1, 12) and returns on radius 11,
                            // spanning 90 to 180 degrees.
                            moveTo(12f, 23f)
                            arcToRelative(1f, 1f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0f, -2f)
                            arcToRelative(9f, 9f, 0f, isMoreThanHalf = false, isPositiveArc = true, -9f, -9f)
                            arcToRelative(1f, 1f, 0f, isMoreThanHalf = true, isPositiveArc = false, -2f, 0f)
                            arcToRelative(11f, 11f, 0f, isMoreThanHalf = false, isPositiveArc = false, 11f, 11f)
                            // Inner lower-left band starting from (13, 18). A radius-1 arc goes to
                            // (12, 19), radius 7 runs to (5, 12), a cap steps to (7, 12), radius 5
                            // runs to (12, 17), and a last radius-1 arc returns to (13, 18). The
                            // two quarter circles around (12, 18) make this end round.
                            moveToRelative(1f, -5f)
                            arcToRelative(1f, 1f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1f, 1f)
                            arcToRelative(7f, 7f, 0f, isMoreThanHalf = false, isPositiveArc = true, -7f, -7f)
                            arcToRelative(1f, 1f, 0f, isMoreThanHalf = true, isPositiveArc = true, 2f, 0f)
                            arcToRelative(5f, 5f, 0f, isMoreThanHalf = false, isPositiveArc = false, 5f, 5f)
                            arcToRelative(1f, 1f, 0f, isMoreThanHalf = false, isPositiveArc = true, 1f, 1f)
                        }.nodes,
                    pathFillType = PathFillType.EvenOdd,
                    fill = SolidColor(Color(0xFFFFFEFA)),
                    fillAlpha = 0.8f,
                    stroke = null,
                    strokeAlpha = 0.8f,
                )

                // All three spokes as one closed, filled outline 2 units wide. For example, the
                // +60 degree spoke's edges run from (11.423, 13) to (16.134, 21.16) and from
                // (17.866, 20.16) to (13.155, 12), each 1 unit from the line through the centre
                // and its tip.
                addPath(
                    PathBuilder().apply {
                        moveTo(16.023f, 7.031f)
                        // The -60 degree spoke gets no round end. This concave radius-5 arc from
                        // (16.023, 7.031) to (15.051, 4.716) lies on the cut-out circle around
                        // (20, 4), stopping the spoke between about 6.4 and 7.9 units from the
                        // centre.
                        arcToRelative(5f, 5f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.972f, -2.315f)
                        lineTo(11.422f, 11f)
                        horizontalLineTo(2f)
                        // A half circle of radius 1 from (2, 11) to (2, 13), centred on the tip
                        // (2, 12), rounds the end of the 180 degree spoke.
                        arcToRelative(1f, 1f, 0f, isMoreThanHalf = true, isPositiveArc = false, 0f, 2f)
                        horizontalLineToRelative(9.423f)
                        lineToRelative(4.711f, 8.16f)
                        // A half circle from (16.134, 21.16) to (17.866, 20.16), centred on the
                        // tip (17, 20.66), rounds the +60 degree spoke. The edge then returns to
                        // (13.155, 12), and close() joins it back to the starting point.
                        arcToRelative(1f, 1f, 0f, isMoreThanHalf = true, isPositiveArc = false, 1.732f, -1f)
                        lineTo(13.155f, 12f)
                        close()
                    }.nodes,
                    pathFillType = PathFillType.EvenOdd,
                    fill = SolidColor(Color(0xFFFFFEFA)),
                    fillAlpha = 1f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                )

                // Small plus sign in the top right corner
                addPath(
                    PathBuilder().apply {
                        // Plus sign centred on (20, 4), with arms 1 unit wide reaching from x
                        // 17.375 to 22.625 and from y 0.875 to 6.625. Each arm end is rounded by a
                        // radius-0.5 half circle. The 0.25-wide stroke in the same color adds
                        // 0.125 all round, so the sign stays more than 2 units inside the radius-5
                        // cut-out.
                        moveTo(20f, 0.875f)
                        arcToRelative(0.5f, 0.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.5f, 0.5f)
                        verticalLineTo(3.5f)
                        horizontalLineToRelative(2.125f)
                        arcToRelative(0.5f, 0.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, 1f)
                        horizontalLineTo(20.5f)
                        verticalLineToRelative(2.125f)
                        arcToRelative(0.5f, 0.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1f, 0f)
                        verticalLineTo(4.5f)
                        horizontalLineToRelative(-2.125f)
                        arcToRelative(0.5f, 0.5f, 0f, isMoreThanHalf = true, isPositiveArc = true, 0f, -1f)
                        horizontalLineTo(19.5f)
                        verticalLineTo(1.375f)
                        arcToRelative(0.5f, 0.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.5f, -0.5f)
                        close()
                    }.nodes,
                    pathFillType = DefaultFillType,
                    fill = SolidColor(Color(0xFFFFFEFA)),
                    fillAlpha = 1f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeAlpha = 1f,
                    strokeLineWidth = .25f,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4f,
                )
            }
        }.build()
    }

/**
 * The first read builds the vector through the private Lazy. Every later read returns that same
 * cached ImageVector instance.
 */
val ComposeVectors.SuctionVac.eco: ImageVector get() = ecoIcon.value

/**
 * Same pattern for the image whose arcs sweep 67.5 degrees at alpha 0.6.
 */
val ComposeVectors.SuctionVac.standard: ImageVector get() = standardIcon.value

/**
 * Same pattern for the image whose arcs sweep 90 degrees at alpha 0.8.
 */
val ComposeVectors.SuctionVac.turbo: ImageVector get() = turboIcon.value

/**
 * Same pattern for the filled-outline image with the plus sign.
 */
val ComposeVectors.SuctionVac.ultra: ImageVector get() = ultraIcon.value
