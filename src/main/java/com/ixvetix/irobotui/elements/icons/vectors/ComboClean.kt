/*
 * Builds two 52 by 24 icons as ImageVector extension properties on ComposeVectors.ComboClean, each
 * created on first read and then reused. Both share one layout. On the left, three solid spokes
 * leave a central point with fainter arcs beside them, grouped under a rotated square clip. On the
 * right, a teardrop outline sits in its own group. The second icon draws the left part one unit
 * further left, moves the teardrop right and adds a filled curved arrow between the two halves,
 * and since every stroke and fill uses the same color, only alpha separates the solid and faint
 * parts.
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
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.icons.ComposeVectors

import kotlin.LazyThreadSafetyMode

/**
 * The lazy delegate with LazyThreadSafetyMode.NONE takes no lock, so first reads should come from
 * a single thread; two threads reading it first at the same moment may each run the builder.
 */
val ComposeVectors.ComboClean.vacAndMop: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    // The viewport equals the default size, so one path unit is one dp when drawn at 52 by 24 dp,
    // and every coordinate below is in those units.
    ImageVector.Builder(
            name = "VacAndMop",
            defaultWidth = 52.dp,
            defaultHeight = 24.dp,
            viewportWidth = 52f,
            viewportHeight = 24f,
        ).apply {
            group(
                clipPathData = PathData {
                    moveTo(0f, 0f)
                    horizontalLineToRelative(24f)
                    verticalLineToRelative(24f)
                    horizontalLineTo(0f)
                    close()
                }
            ) {
            }
            // PathData starts at the origin, so these relative steps trace the corners (7.608,
            // -4.392), (28.392, 7.608), (16.392, 28.392) and (-4.392, 16.392). Each side is 24
            // long, since 20.784² + 12² = 576, and the diagonals cross at (12, 12), so the clip is
            // a 24-unit square turned 30 degrees about the spoke center; any child drawing outside
            // it is cut off.
            group(
                clipPathData = PathData {
                    moveToRelative(7.608f, -4.392f)
                    lineToRelative(20.784f, 12f)
                    lineToRelative(-12f, 20.784f)
                    lineToRelative(-20.784f, -12f)
                    close()
                }
            ) {
                // Solid spoke running 10 units from (17, 3.34) into the center (12, 12), since 5²
                // + 8.66² ≈ 100; the three spokes point up-right, down-right and left, 120 degrees
                // apart, all with round caps.
                path(
                    fill = null,
                    fillAlpha = 1.0f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 2.0f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType,
                ) {
                    moveTo(17f, 3.34f)
                    lineTo(12f, 12f)
                }
                // Faint partner of the spoke above: strokeAlpha 0.6 draws its arcs at 60 percent
                // opacity against the spoke's full opacity.
                path(
                    fill = null,
                    fillAlpha = 0.6f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeAlpha = 0.6f,
                    strokeLineWidth = 2.0f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType,
                ) {
                    moveTo(17f, 3.34f)
                    // The arc starts at the spoke tip and ends at (5.912, 4.066), also 10 from
                    // (12, 12), so it follows the spoke's own circle; sweep false runs it
                    // counterclockwise on screen, away from the spoke.
                    arcToRelative(10f, 10f, 0f, false, false, -11.088f, 0.726f)
                    // The new move starts a separate subpath with no joining line: an inner arc of
                    // radius 6 that begins 6 units out along the same spoke and ends at (8.347,
                    // 7.24).
                    moveTo(15f, 6.804f)
                    arcToRelative(6f, 6f, 0f, false, false, -6.653f, 0.436f)
                }
                path(
                    fill = null,
                    fillAlpha = 1.0f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 2.0f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType,
                ) {
                    // Down-right spoke, the mirror of the first across y = 12.
                    moveTo(17f, 20.66f)
                    lineTo(12f, 12f)
                }
                path(
                    fill = null,
                    fillAlpha = 0.6f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeAlpha = 0.6f,
                    strokeLineWidth = 2.0f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType,
                ) {
                    moveTo(17f, 20.66f)
                    // The outer arc ends at (21.914, 10.695) and the inner one at (17.949,
                    // 11.216), again on radii 10 and 6, trailing their spoke in the same turning
                    // direction.
                    arcToRelative(10f, 10f, 0f, false, false, 4.914f, -9.965f)
                    moveTo(15f, 17.196f)
                    arcToRelative(6f, 6f, 0f, false, false, 2.949f, -5.98f)
                }
                path(
                    fill = null,
                    fillAlpha = 1.0f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 2.0f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType,
                ) {
                    // Left spoke, 10 units along y = 12 into the center.
                    moveTo(2f, 12f)
                    horizontalLineToRelative(10f)
                }
                path(
                    fill = null,
                    fillAlpha = 0.6f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeAlpha = 0.6f,
                    strokeLineWidth = 2.0f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType,
                ) {
                    // These arcs end at (8.173, 21.239) and (9.704, 17.543), on the same two
                    // radii.
                    moveTo(2f, 12f)
                    arcToRelative(10f, 10f, 0f, false, false, 6.173f, 9.239f)
                    moveTo(6f, 12f)
                    arcToRelative(6f, 6f, 0f, false, false, 3.704f, 5.543f)
                }
            }
            group {
                // Sits outside the clipped group, so the rotated square does not cut it; the
                // default cap has no visible effect because close leaves the outline without open
                // ends.
                path(
                    fill = null,
                    fillAlpha = 1.0f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 2.0f,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType,
                ) {
                    // Teardrop symmetric about x = 40: the right arc ends at (44.952, 16.644), the
                    // cubic crosses the bottom to (35.048, 16.644), the left arc mirrors back up
                    // to (35.73, 11.026), and the straight edge reaches the tip at (40, 5.612)
                    // before close returns to the start.
                    moveTo(44.27f, 11.026f)
                    arcToRelative(5.44f, 5.44f, 0f, false, true, 0.682f, 5.618f)
                    // Both control points dip 4.254 below the endpoints, so the cubic's lowest
                    // point is near y = 16.644 + 0.75 × 4.254 ≈ 19.83.
                    curveToRelative(-1.931f, 4.254f, -7.973f, 4.254f, -9.904f, 0f)
                    arcToRelative(5.44f, 5.44f, 0f, false, true, 0.682f, -5.618f)
                    lineTo(40f, 5.612f)
                    close()
                }
            }
        }.build()
}

/**
 * Built the same lock-free lazy way as vacAndMop, with the same single-thread rule for first
 * reads.
 */
val ComposeVectors.ComboClean.vacThenMop: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
            name = "VacThenMop",
            defaultWidth = 52.dp,
            defaultHeight = 24.dp,
            viewportWidth = 52f,
            viewportHeight = 24f,
        ).apply {
            group(
                clipPathData = PathData {
                    moveTo(0f, 0f)
                    horizontalLineToRelative(52f)
                    verticalLineToRelative(24f)
                    horizontalLineTo(0f)
                    close()
                }
            ) {
            }
            group(
                clipPathData = PathData {
                    moveTo(-1f, 0f)
                    horizontalLineToRelative(24f)
                    verticalLineToRelative(24f)
                    horizontalLineTo(-1f)
                    close()
                }
            ) {
            }
            // The corners (6.6, -4.4), (27.39, 7.6), (15.39, 28.4) and (-5.39, 16.4) give a square
            // of side about 24, turned 30 degrees about roughly (11, 12), one unit left of the
            // other icon's clip, matching the spokes that also start one unit further left.
            group(
                clipPathData = PathData {
                    moveToRelative(6.6f, -4.4f)
                    lineToRelative(20.79f, 12f)
                    lineToRelative(-12f, 20.8f)
                    lineToRelative(-20.78f, -12f)
                    close()
                }
            ) {
                path(
                    fill = null,
                    fillAlpha = 1.0f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 2.0f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType,
                ) {
                    // The spokes and arcs repeat the other icon's values shifted by -1 in x and
                    // rounded to two decimals, for example 16 instead of 17 and -11.09 instead of
                    // -11.088.
                    moveTo(16f, 3.34f)
                    lineTo(11f, 12f)
                }
                path(
                    fill = null,
                    fillAlpha = 0.6f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeAlpha = 0.6f,
                    strokeLineWidth = 2.0f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType,
                ) {
                    moveTo(16f, 3.34f)
                    arcToRelative(10f, 10f, 0f, false, false, -11.09f, 0.73f)
                    moveTo(14f, 6.8f)
                    arcToRelative(6f, 6f, 0f, false, false, -6.65f, 0.44f)
                }
                path(
                    fill = null,
                    fillAlpha = 1.0f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 2.0f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType,
                ) {
                    moveTo(16f, 20.66f)
                    lineTo(11f, 12f)
                }
                path(
                    fill = null,
                    fillAlpha = 0.6f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeAlpha = 0.6f,
                    strokeLineWidth = 2.0f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType,
                ) {
                    moveTo(16f, 20.66f)
                    arcToRelative(10f, 10f, 0f, false, false, 4.91f, -9.97f)
                    moveTo(14f, 17.2f)
                    arcToRelative(6f, 6f, 0f, false, false, 2.95f, -5.98f)
                }
                path(
                    fill = null,
                    fillAlpha = 1.0f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 2.0f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType,
                ) {
                    // Left spoke, from x = 1 into the center (11, 12).
                    moveTo(1f, 12f)
                    horizontalLineToRelative(10f)
                }
                path(
                    fill = null,
                    fillAlpha = 0.6f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeAlpha = 0.6f,
                    strokeLineWidth = 2.0f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType,
                ) {
                    moveTo(1f, 12f)
                    arcToRelative(10f, 10f, 0f, false, false, 6.17f, 9.24f)
                    moveTo(5f, 12f)
                    arcToRelative(6f, 6f, 0f, false, false, 3.7f, 5.54f)
                }
            }
            group {
                path(
                    fill = null,
                    fillAlpha = 1.0f,
                    stroke = SolidColor(Color(0xFFFFFEFA)),
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 2f,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType,
                ) {
                    // Teardrop now symmetric about x = 45, built from a single arc in place of the
                    // earlier arc, cubic and arc.
                    moveTo(49.27f, 11.03f)
                    // The 8.54 chord is shorter than the 10.88 diameter, so a radius 5.44 arc
                    // fits. The large-arc flag with sweep true takes the long way round below the
                    // chord, centered near (45, 14.40) since 5.44² − 4.27² ≈ 3.37², which puts the
                    // bottom at about y = 19.84, close to the other icon's 19.83.
                    arcToRelative(5.44f, 5.44f, 0f, true, true, -8.54f, 0f)
                    // Straight edge up to the tip at (45, 5.6); close draws the matching edge back
                    // down to (49.27, 11.03).
                    lineTo(45f, 5.6f)
                    close()
                }
                // Filled with no stroke, so only the outline traced below sets its shape.
                path(
                    fill = SolidColor(Color(0xFFFFFEFA)),
                    fillAlpha = 1.0f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 0f,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd,
                ) {
                    // One closed contour: a 2-unit band between concentric arcs of radius 9 and
                    // 11, both centered near (27.78, 12), that ends on the right in an L-shaped
                    // arrowhead whose corner sits at (38.68, 8.76).
                    moveTo(21.41f, 5.64f)
                    // Sweep true goes over the top of the radius 9 circle; the 12.73 chord halves
                    // to 6.365, and √(81 − 6.365²) ≈ 6.36 puts the center that far below the
                    // chord, at y ≈ 12.
                    arcToRelative(9f, 9f, 0f, false, true, 12.73f, 0f)
                    // The diagonal step to (35.27, 6.76) and the next five edges form the
                    // arrowhead: its lower arm spans x = 32.02 to 38.68 between y = 6.76 and 8.76,
                    // and its right arm rises to y = 2.1 between x = 36.68 and 38.68.
                    lineToRelative(1.13f, 1.12f)
                    horizontalLineToRelative(-3.25f)
                    verticalLineToRelative(2f)
                    horizontalLineToRelative(6.66f)
                    verticalLineTo(2.1f)
                    horizontalLineToRelative(-2f)
                    verticalLineToRelative(3.24f)
                    // This diagonal back to (35.56, 4.22) runs parallel to the one at the start
                    // and brings the outline onto the outer arc.
                    lineToRelative(-1.12f, -1.12f)
                    // A radius 11 arc back leftward to (20, 4.22); the 15.56 chord places its
                    // center 7.78 below, again near (27.78, 12), so the band is 2 units thick, the
                    // same as the 2-unit strokes.
                    arcToRelative(11f, 11f, 0f, false, false, -15.56f, 0f)
                    // Close draws the short diagonal from (20, 4.22) to the start at (21.41,
                    // 5.64), squaring off the band's left end.
                    close()
                }
            }
        }.build()
}
