/*
 * Builds a set of icon images with Compose's ImageVector builder and exposes each one through a
 * public extension property on ComposeVectors.Cleaning. Every public getter returns a private
 * top-level value. That value's lazy initializer runs the builder on the first read and caches the
 * resulting ImageVector for all later reads. The lazy mode is NONE, so there is no locking: reads
 * are expected to come from one thread, and behaviour on concurrent first reads is undefined.
 * Within each builder, paths and groups are emitted in order, so later paths paint over earlier
 * ones.
 */
package com.ixvetix.irobotui.elements.icons.vectors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.EmptyPath
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.icons.ComposeVectors

import kotlin.LazyThreadSafetyMode

/**
 * Forwards to the lazily built value below, so repeated reads return the same ImageVector instance
 * instead of rebuilding the path data.
 */
val ComposeVectors.Cleaning.liquidAmountEmpty: ImageVector
    get() = liquidAmountEmptyIcon

/**
 * Built on first access. The 24 by 24 viewport matches the 24 dp default size, so one path unit
 * maps to one dp when the icon is drawn at its default size.
 */
private val liquidAmountEmptyIcon: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "DevinaSVG1732093434",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // Outline only: the fill is null, and the 2-unit stroke is centred on the path, so one
        // unit of ink falls outside the geometry on each side.
        path(
            fill = null,
            stroke = SolidColor(Color(0xFF1A1A19)),
            strokeLineWidth = 2f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f
        ) {
            // Traces a droplet. A straight edge runs up to the tip at (12, 5.6), a relative edge
            // runs down to (16.27, 11.02), and an arc returns to the left.
            moveTo(7.73f, 11.03f)
            lineTo(12f, 5.6f)
            lineToRelative(4.27f, 5.42f)
            // The chord is 8.54 wide, which is shorter than the 10.88 diameter, so the arc exists.
            // With a half-chord of 4.27, the centre sits sqrt(5.44² − 4.27²) ≈ 3.37 below the
            // chord, at about (12, 14.39). The large, positive-sweep choice goes the long way
            // round beneath the chord, so the lowest point of the path is near y 19.83, with one
            // more unit of stroke below that.
            arcToRelative(5.44f, 5.44f, 0f, isMoreThanHalf = true, isPositiveArc = true, -8.54f, 0f)
            // The arc ends at (7.73, 11.02), a hair from the start point. Closing the path joins
            // the two ends with a line join instead of leaving two butt caps at the left corner.
            close()
        }
    }.build()
}

/**
 * Returns the shared, lazily built vector below, like the other getters.
 */
val ComposeVectors.Cleaning.liquidAmountLow: ImageVector
    get() = liquidAmountLowIcon

/**
 * Uses the same geometry, stroke and colour as the variant above, with the arc arguments spread
 * over several lines. Only the builder name differs.
 */
private val liquidAmountLowIcon: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "liquidAmountLowBlack",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        path(
            fill = null,
            stroke = SolidColor(Color(0xFF1A1A19)),
            strokeLineWidth = 2f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f
        ) {
            moveTo(7.73f, 11.03f)
            lineTo(12f, 5.6f)
            lineToRelative(4.27f, 5.42f)
            // The arguments are positional apart from the two flags: radii 5.44 and 5.44, rotation
            // 0, then the relative end offset (−8.54, 0).
            arcToRelative(
                5.44f,
                5.44f,
                0f,
                isMoreThanHalf = true,
                isPositiveArc = true,
                -8.54f,
                0f
            )
            close()
        }
    }.build()
}

val ComposeVectors.Cleaning.liquidAmountNormal: ImageVector
    get() = liquidAmountNormalIcon

/**
 * Built once on first read. Unlike the two variants above, this droplet is filled rather than
 * stroked, in a different colour from their stroke.
 */
private val liquidAmountNormalIcon: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "liquidAmountNormal",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // This path holds two contours: the outer droplet and a smaller inner droplet whose bottom
        // is cut flat at y 17. EvenOdd fill makes the area inside both contours a hole. The path
        // therefore paints a ring, plus a solid base below y 17.
        path(
            fill = SolidColor(Color(0xFFFFFEFA)),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.EvenOdd
        ) {
            // Outer contour: straight sides run from (6.945, 10.406) up to the tip (12, 4) and
            // down to (17.055, 10.406), then three curves form the base. The middle base curve
            // bottoms out at (2·17.057 + 6·22.094)/8 ≈ 20.83.
            moveTo(6.945f, 10.406f)
            lineTo(12f, 4f)
            lineTo(17.055f, 10.406f)
            curveTo(18.548f, 12.297f, 18.86f, 14.863f, 17.864f, 17.057f)
            curveTo(15.577f, 22.094f, 8.423f, 22.094f, 6.137f, 17.057f)
            curveTo(5.141f, 14.863f, 5.452f, 12.297f, 6.945f, 10.406f)
            close()
            // Inner contour: its tip (12, 7.228) is 3.228 below the outer tip, and its sides have
            // the same slope as the outer ones. The perpendicular gap is 3.228·5.055/8.16 ≈ 2, so
            // the wall is 2 units thick.
            moveTo(8.515f, 11.645f)
            lineTo(12f, 7.228f)
            lineTo(15.485f, 11.645f)
            curveTo(16.514f, 12.949f, 16.729f, 14.718f, 16.042f, 16.23f)
            curveTo(15.916f, 16.509f, 15.767f, 16.766f, 15.601f, 17f)
            // Flat cut from x 15.601 to 8.399 at y 17. The hole stops here, so everything below it
            // inside the outer contour stays filled.
            horizontalLineTo(8.399f)
            curveTo(8.233f, 16.766f, 8.084f, 16.509f, 7.958f, 16.23f)
            curveTo(7.271f, 14.718f, 7.486f, 12.949f, 8.515f, 11.645f)
            close()
        }
        // Drawn after the ring in the same colour, this rectangle from (7, 12) to (17, 17) fills
        // the lower part of the hole. The only transparent area left is the hole between y 7.228
        // and 12. The rectangle's sides run past the hole into the wall, where the overlap
        // repaints the same colour.
        path(
            fill = SolidColor(Color(0xFFFFFEFA)),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = DefaultFillType
        ) {
            moveTo(7f, 12f)
            horizontalLineToRelative(10f)
            verticalLineToRelative(5f)
            horizontalLineToRelative(-10f)
            close()
        }
    }.build()
}

val ComposeVectors.Cleaning.suctionMax: ImageVector
    get() = suctionMaxIcon

/**
 * Built once on first read. A single group holds, in order: dimmer arc bands, a full-opacity
 * three-armed symbol on top of them, and a small plus mark at the upper right.
 */
private val suctionMaxIcon: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "suctionMax",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // An empty clip path list leaves the group's children unclipped, so the group only bundles
        // the paths.
        group(
            clipPathData = EmptyPath
        ) {
            // Arc bands drawn at 0.8 alpha, as six separate contours, all centred on (12, 12) and
            // each 2 units wide. Three bands have a centreline radius of 10 (radii 9 to 11) and
            // three have a centreline radius of 6 (radii 5 to 7). The contours never overlap, so
            // EvenOdd simply fills each band.
            path(
                fill = SolidColor(Color(0xFFFFFEFA)),
                fillAlpha = 0.8f,
                stroke = null,
                strokeAlpha = 0.8f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Upper outer band. It is cut where it nears the plus mark, along a circle of
                // radius 5 around the mark's centre (19.999, 4). For example, (15.022, 3.523) and
                // (15.607, 1.608) are both about 5.0 from that centre, which leaves a gap around
                // the mark.
                moveTo(15.022f, 3.523f)
                curveTo(15.087f, 2.834f, 15.292f, 2.187f, 15.607f, 1.608f)
                curveTo(14.904f, 1.364f, 14.177f, 1.192f, 13.436f, 1.094f)
                curveTo(12.003f, 0.906f, 10.548f, 1.001f, 9.153f, 1.375f)
                curveTo(7.757f, 1.749f, 6.449f, 2.394f, 5.303f, 3.273f)
                curveTo(4.157f, 4.152f, 3.196f, 5.249f, 2.473f, 6.5f)
                // Two curves of radius 1 around (3.339, 7) give the band a rounded end. That point
                // lies on the radius-10 centreline, since 8.661² + 5² ≈ 100.
                curveTo(2.197f, 6.978f, 2.361f, 7.59f, 2.839f, 7.866f)
                curveTo(3.318f, 8.142f, 3.929f, 7.978f, 4.205f, 7.5f)
                curveTo(4.796f, 6.476f, 5.583f, 5.579f, 6.521f, 4.86f)
                curveTo(7.458f, 4.14f, 8.529f, 3.613f, 9.67f, 3.307f)
                curveTo(10.812f, 3.001f, 12.003f, 2.923f, 13.174f, 3.077f)
                curveTo(13.806f, 3.16f, 14.425f, 3.31f, 15.022f, 3.523f)
                close()
                // Right outer band. It mirrors the upper band across the line x + y = 24, which
                // passes through (12, 12) and the mark's centre: (15.607, 1.608) maps to (22.391,
                // 8.392), which is again about 5.0 from the mark.
                moveTo(20.477f, 8.977f)
                curveTo(21.165f, 8.912f, 21.813f, 8.707f, 22.391f, 8.392f)
                curveTo(22.635f, 9.095f, 22.808f, 9.823f, 22.906f, 10.564f)
                curveTo(23.094f, 11.996f, 22.999f, 13.452f, 22.625f, 14.847f)
                curveTo(22.251f, 16.242f, 21.606f, 17.55f, 20.727f, 18.696f)
                curveTo(19.847f, 19.842f, 18.751f, 20.804f, 17.5f, 21.526f)
                curveTo(17.021f, 21.802f, 16.41f, 21.639f, 16.134f, 21.16f)
                curveTo(15.858f, 20.682f, 16.021f, 20.07f, 16.5f, 19.794f)
                curveTo(17.523f, 19.203f, 18.42f, 18.417f, 19.14f, 17.479f)
                curveTo(19.859f, 16.541f, 20.387f, 15.471f, 20.693f, 14.329f)
                curveTo(20.999f, 13.188f, 21.077f, 11.997f, 20.923f, 10.825f)
                curveTo(20.84f, 10.194f, 20.69f, 9.574f, 20.477f, 8.977f)
                close()
                // Right band at radius 6. It starts at (17.02, 8.015), on the same clearance
                // circle, and ends in a rounded cap centred at (15, 17.196), which is 6 from (12,
                // 12).
                moveTo(17.02f, 8.015f)
                curveTo(17.363f, 8.27f, 17.74f, 8.482f, 18.142f, 8.643f)
                curveTo(18.556f, 9.401f, 18.827f, 10.229f, 18.94f, 11.086f)
                curveTo(19.06f, 11.998f, 18.999f, 12.924f, 18.761f, 13.812f)
                curveTo(18.523f, 14.7f, 18.113f, 15.532f, 17.553f, 16.261f)
                curveTo(16.993f, 16.991f, 16.296f, 17.603f, 15.5f, 18.062f)
                curveTo(15.021f, 18.338f, 14.41f, 18.174f, 14.134f, 17.696f)
                curveTo(13.858f, 17.218f, 14.021f, 16.606f, 14.5f, 16.33f)
                curveTo(15.068f, 16.002f, 15.567f, 15.565f, 15.966f, 15.044f)
                curveTo(16.366f, 14.523f, 16.659f, 13.928f, 16.829f, 13.294f)
                curveTo(16.999f, 12.66f, 17.043f, 11.998f, 16.957f, 11.347f)
                curveTo(16.871f, 10.696f, 16.658f, 10.069f, 16.33f, 9.5f)
                curveTo(16.054f, 9.022f, 16.218f, 8.41f, 16.696f, 8.134f)
                curveTo(16.799f, 8.074f, 16.909f, 8.035f, 17.02f, 8.015f)
                close()
                // Upper band at radius 6, the mirror of the band above. Its cut ends (15.356,
                // 5.857) and (15.984, 6.98) also lie about 5.0 from the mark's centre.
                moveTo(15.356f, 5.857f)
                curveTo(15.517f, 6.26f, 15.729f, 6.637f, 15.984f, 6.98f)
                curveTo(15.965f, 7.091f, 15.925f, 7.2f, 15.866f, 7.304f)
                curveTo(15.59f, 7.782f, 14.978f, 7.946f, 14.5f, 7.67f)
                curveTo(13.931f, 7.342f, 13.303f, 7.128f, 12.652f, 7.043f)
                curveTo(12.001f, 6.957f, 11.34f, 7.0f, 10.706f, 7.17f)
                curveTo(10.071f, 7.34f, 9.477f, 7.634f, 8.956f, 8.033f)
                curveTo(8.435f, 8.433f, 7.998f, 8.931f, 7.67f, 9.5f)
                curveTo(7.393f, 9.978f, 6.782f, 10.142f, 6.304f, 9.866f)
                curveTo(5.825f, 9.59f, 5.661f, 8.978f, 5.938f, 8.5f)
                curveTo(6.397f, 7.704f, 7.009f, 7.006f, 7.738f, 6.447f)
                curveTo(8.468f, 5.887f, 9.3f, 5.476f, 10.188f, 5.239f)
                curveTo(11.076f, 5.001f, 12.002f, 4.94f, 12.913f, 5.06f)
                curveTo(13.77f, 5.173f, 14.598f, 5.443f, 15.356f, 5.857f)
                close()
                // Lower-left outer band, running from the bottom (12, 23) round to the left (1,
                // 12), with rounded ends. It has no clearance notch because the plus mark is on
                // the opposite side.
                moveTo(12f, 23f)
                curveTo(12.552f, 23f, 13f, 22.552f, 13f, 22f)
                curveTo(13f, 21.448f, 12.552f, 21f, 12f, 21f)
                curveTo(10.818f, 21f, 9.648f, 20.767f, 8.556f, 20.315f)
                curveTo(7.464f, 19.863f, 6.471f, 19.2f, 5.636f, 18.364f)
                curveTo(4.8f, 17.528f, 4.137f, 16.536f, 3.685f, 15.444f)
                curveTo(3.233f, 14.352f, 3f, 13.182f, 3f, 12f)
                curveTo(3f, 11.448f, 2.552f, 11f, 2f, 11f)
                curveTo(1.447f, 11f, 1f, 11.448f, 1f, 12f)
                curveTo(1f, 13.445f, 1.284f, 14.875f, 1.837f, 16.21f)
                curveTo(2.39f, 17.544f, 3.2f, 18.757f, 4.222f, 19.778f)
                curveTo(5.243f, 20.8f, 6.456f, 21.61f, 7.79f, 22.163f)
                curveTo(9.125f, 22.716f, 10.555f, 23f, 12f, 23f)
                close()
                // Lower-left band between radii 5 and 7, with rounded ends at (12, 18) and (6,
                // 12).
                moveTo(13f, 18f)
                curveTo(13f, 18.552f, 12.552f, 19f, 12f, 19f)
                curveTo(11.08f, 19f, 10.17f, 18.819f, 9.321f, 18.467f)
                curveTo(8.472f, 18.115f, 7.7f, 17.6f, 7.05f, 16.95f)
                curveTo(6.4f, 16.3f, 5.884f, 15.528f, 5.533f, 14.679f)
                curveTo(5.181f, 13.83f, 5f, 12.919f, 5f, 12f)
                curveTo(5f, 11.448f, 5.447f, 11f, 6f, 11f)
                curveTo(6.552f, 11f, 7f, 11.448f, 7f, 12f)
                curveTo(7f, 12.657f, 7.129f, 13.307f, 7.38f, 13.913f)
                curveTo(7.632f, 14.52f, 8f, 15.071f, 8.464f, 15.536f)
                curveTo(8.928f, 16f, 9.48f, 16.368f, 10.086f, 16.619f)
                curveTo(10.693f, 16.871f, 11.343f, 17f, 12f, 17f)
                curveTo(12.552f, 17f, 13f, 17.448f, 13f, 18f)
                close()
            }
            // Drawn after the bands at full opacity. Where its arms cover the band ends near (2,
            // 12) and (17, 20.66), the overlap shows at full strength instead of 0.8.
            path(
                fill = SolidColor(Color(0xFFFFFEFA)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Three arms meet near (12, 12). A bar 2 units tall along y 11 to 13 runs out to x
                // 1. An arm runs down-right to a round end centred at (17, 20.66). An arm runs
                // up-right and stops on the radius-5 clearance circle at (16.023, 7.031) and
                // (15.051, 4.716). Each arm is 120 degrees from the next.
                moveTo(16.023f, 7.031f)
                curveTo(15.518f, 6.37f, 15.175f, 5.578f, 15.051f, 4.716f)
                lineTo(11.423f, 11f)
                lineTo(2f, 11f)
                curveTo(1.448f, 11f, 1f, 11.448f, 1f, 12f)
                curveTo(1f, 12.552f, 1.448f, 13f, 2f, 13f)
                lineTo(11.423f, 13f)
                lineTo(16.134f, 21.16f)
                curveTo(16.41f, 21.639f, 17.022f, 21.802f, 17.5f, 21.526f)
                curveTo(17.978f, 21.25f, 18.142f, 20.639f, 17.866f, 20.16f)
                lineTo(13.155f, 12f)
                lineTo(16.023f, 7.031f)
                close()
            }
            // Plus mark centred at (19.999, 4). Its filled arms are 1 unit wide and reach 3.125
            // from the centre. A 0.25 stroke in the same colour widens each edge by 0.125, so the
            // arms end up 1.25 wide and reach about 3.25.
            path(
                fill = SolidColor(Color(0xFFFFFEFA)),
                fillAlpha = 1f,
                stroke = SolidColor(Color(0xFFFFFEFA)),
                strokeAlpha = 1f,
                strokeLineWidth = 0.25f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                // Each arm end is a pair of curves forming a half circle of radius 0.5, for
                // example around (19.999, 1.375) at the top.
                moveTo(19.499f, 1.375f)
                lineTo(19.499f, 3.5f)
                lineTo(17.374f, 3.5f)
                curveTo(17.098f, 3.5f, 16.874f, 3.724f, 16.874f, 4f)
                curveTo(16.874f, 4.276f, 17.098f, 4.5f, 17.374f, 4.5f)
                lineTo(19.499f, 4.5f)
                lineTo(19.499f, 6.625f)
                curveTo(19.499f, 6.901f, 19.723f, 7.125f, 19.999f, 7.125f)
                curveTo(20.275f, 7.125f, 20.499f, 6.901f, 20.499f, 6.625f)
                lineTo(20.499f, 4.5f)
                lineTo(22.624f, 4.5f)
                curveTo(22.9f, 4.5f, 23.124f, 4.276f, 23.124f, 4f)
                curveTo(23.124f, 3.724f, 22.9f, 3.5f, 22.624f, 3.5f)
                lineTo(20.499f, 3.5f)
                lineTo(20.499f, 1.375f)
                curveTo(20.499f, 1.099f, 20.275f, 0.875f, 19.999f, 0.875f)
                curveTo(19.723f, 0.875f, 19.499f, 1.099f, 19.499f, 1.375f)
                close()
            }
        }
    }.build()
}

val ComposeVectors.Cleaning.vacuumThenMop: ImageVector
    get() = vacuumThenMopIcon

/**
 * Built once on first read, on a 52 by 24 viewport that matches its 52 by 24 dp default size. A
 * suction symbol sits at the left, a curved arrow in the middle and a droplet outline at the
 * right.
 */
private val vacuumThenMopIcon: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "vacuumThenMop",
        defaultWidth = 52.dp,
        defaultHeight = 24.dp,
        viewportWidth = 52f,
        viewportHeight = 24f
    ).apply {
        group(
            clipPathData = EmptyPath
        ) {
        }
        group(
            clipPathData = EmptyPath
        ) {
        }
        // Every drawn path lives in this group, which, like the others, applies no clipping.
        group(
            clipPathData = EmptyPath
        ) {
            // Three full-opacity rays of length 10 leave (11, 12). This one goes to (16, 3.34),
            // since 5² + 8.66² ≈ 100, at 60 degrees above horizontal. The others go to (16, 20.66)
            // and (1, 12), so the rays are 120 degrees apart. Round caps round off the ray ends
            // and the shared meeting point.
            path(
                fill = null,
                fillAlpha = 1f,
                stroke = SolidColor(Color(0xFFFFFEFA)),
                strokeAlpha = 1f,
                strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                moveTo(16f, 3.34f)
                lineTo(11f, 12f)
            }
            // Each 0.6-alpha arc starts at the end of one ray and bends around (11, 12). This one
            // has radius 10 and ends at (4.912, 4.067), since 6.088² + 7.933² ≈ 100.
            path(
                fill = null,
                fillAlpha = 0.6f,
                stroke = SolidColor(Color(0xFFFFFEFA)),
                strokeAlpha = 0.6f,
                strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                moveTo(16f, 3.34f)
                curveTo(14.862f, 2.683f, 13.607f, 2.257f, 12.305f, 2.086f)
                curveTo(11.003f, 1.914f, 9.68f, 2.001f, 8.412f, 2.341f)
                curveTo(7.143f, 2.681f, 5.954f, 3.267f, 4.912f, 4.067f)
            }
            // A shorter arc with the same sweep at radius 6, starting at (14, 6.804), since 3² +
            // 5.196² = 36.
            path(
                fill = null,
                fillAlpha = 0.6f,
                stroke = SolidColor(Color(0xFFFFFEFA)),
                strokeAlpha = 0.6f,
                strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                moveTo(14f, 6.804f)
                curveTo(13.318f, 6.41f, 12.565f, 6.154f, 11.783f, 6.051f)
                curveTo(11.002f, 5.948f, 10.208f, 6.001f, 9.447f, 6.204f)
                curveTo(8.686f, 6.408f, 7.973f, 6.76f, 7.348f, 7.24f)
            }
            path(
                fill = null,
                fillAlpha = 1f,
                stroke = SolidColor(Color(0xFFFFFEFA)),
                strokeAlpha = 1f,
                strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                moveTo(16f, 20.66f)
                lineTo(11f, 12f)
            }
            path(
                fill = null,
                fillAlpha = 0.6f,
                stroke = SolidColor(Color(0xFFFFFEFA)),
                strokeAlpha = 0.6f,
                strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                // Radius-10 arc from the lower ray's end to (20.914, 10.695). The radius-6 arc
                // below it follows the same sweep.
                moveTo(16f, 20.66f)
                curveTo(17.137f, 20.004f, 18.134f, 19.129f, 18.933f, 18.088f)
                curveTo(19.733f, 17.046f, 20.319f, 15.857f, 20.659f, 14.588f)
                curveTo(20.999f, 13.32f, 21.086f, 11.997f, 20.914f, 10.695f)
            }
            path(
                fill = null,
                fillAlpha = 0.6f,
                stroke = SolidColor(Color(0xFFFFFEFA)),
                strokeAlpha = 0.6f,
                strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                moveTo(14f, 17.196f)
                curveTo(14.682f, 16.802f, 15.28f, 16.278f, 15.76f, 15.653f)
                curveTo(16.239f, 15.027f, 16.591f, 14.314f, 16.795f, 13.553f)
                curveTo(16.999f, 12.792f, 17.051f, 11.998f, 16.948f, 11.217f)
            }
            path(
                fill = null,
                fillAlpha = 1f,
                stroke = SolidColor(Color(0xFFFFFEFA)),
                strokeAlpha = 1f,
                strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                moveTo(1f, 12f)
                lineTo(11f, 12f)
            }
            path(
                fill = null,
                fillAlpha = 0.6f,
                stroke = SolidColor(Color(0xFFFFFEFA)),
                strokeAlpha = 0.6f,
                strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                // Radius-10 arc from the left ray's end down to (7.173, 21.239). The radius-6 arc
                // after it starts at (5, 12).
                moveTo(1f, 12f)
                curveTo(1f, 13.313f, 1.258f, 14.614f, 1.761f, 15.827f)
                curveTo(2.263f, 17.04f, 3f, 18.143f, 3.929f, 19.071f)
                curveTo(4.857f, 20f, 5.96f, 20.736f, 7.173f, 21.239f)
            }
            path(
                fill = null,
                fillAlpha = 0.6f,
                stroke = SolidColor(Color(0xFFFFFEFA)),
                strokeAlpha = 0.6f,
                strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                moveTo(5f, 12f)
                curveTo(5f, 12.788f, 5.155f, 13.568f, 5.457f, 14.296f)
                curveTo(5.758f, 15.024f, 6.2f, 15.686f, 6.758f, 16.243f)
                curveTo(7.315f, 16.8f, 7.976f, 17.242f, 8.704f, 17.543f)
            }
            // Droplet outline: the same straight sides as liquidAmountEmpty, moved 33 units right
            // (7.73 becomes 40.73, tip 12 becomes 45). The base uses curves instead of an arc, and
            // its lowest point, (2·16.644 + 6·20.898)/8 ≈ 19.83, matches the arc bottom there.
            path(
                fill = null,
                fillAlpha = 1f,
                stroke = SolidColor(Color(0xFFFFFEFA)),
                strokeAlpha = 1f,
                strokeLineWidth = 2f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                moveTo(40.73f, 11.025f)
                lineTo(45f, 5.614f)
                lineTo(49.27f, 11.025f)
                curveTo(50.531f, 12.623f, 50.794f, 14.791f, 49.953f, 16.644f)
                curveTo(48.021f, 20.898f, 41.979f, 20.898f, 40.047f, 16.644f)
                curveTo(39.206f, 14.791f, 39.469f, 12.623f, 40.73f, 11.025f)
                close()
            }
            // Curved arrow drawn as one filled outline 2 units thick. The outer arc runs from (20,
            // 4.222) to (35.556, 4.222), and the inner arc from (21.414, 5.636) is offset by
            // (1.414, 1.414), which is 2 units along the diagonal. The head is an L with its
            // corner at (38.678, 8.759), so the arrow points from the left symbol toward the
            // droplet.
            path(
                fill = SolidColor(Color(0xFFFFFEFA)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(21.414f, 5.636f)
                curveTo(24.929f, 2.121f, 30.627f, 2.121f, 34.142f, 5.636f)
                // Head outline: a bottom arm 2 tall from x 32.021 to 38.678, then a right arm 2
                // wide from y 8.759 up to 2.102.
                lineTo(35.265f, 6.759f)
                horizontalLineTo(32.021f)
                verticalLineTo(8.759f)
                horizontalLineTo(37.678f)
                horizontalLineTo(38.678f)
                verticalLineTo(7.759f)
                verticalLineTo(2.102f)
                lineTo(36.678f, 2.102f)
                verticalLineTo(5.343f)
                lineTo(35.556f, 4.222f)
                // The control points sit above the viewport at y −0.074. By symmetry, the curve's
                // highest point is its midpoint, at (2·4.222 + 6·(−0.074))/8 ≈ 1.0, so the ink
                // stays inside.
                curveTo(31.261f, -0.074f, 24.296f, -0.074f, 20f, 4.222f)
                lineTo(21.414f, 5.636f)
                close()
            }
        }
    }.build()
}

val ComposeVectors.Cleaning.historyInProgress: ImageVector
    get() = historyInProgressIcon


/**
 * Built once on first read: a bordered disc with a three-quarter ring drawn inside it.
 */
private val historyInProgressIcon: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "HistoryInProgress",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        group(
            clipPathData = EmptyPath
        ) {
            // Disc of radius 11 about (12, 12), filled in one colour and stroked 2 wide in
            // another. The stroke spans radii 10 to 12, so its outer edge touches the viewport
            // edges at 0 and 24.
            path(
                fill = SolidColor(Color(0xFFFFFFFF)),
                fillAlpha = 1f,
                stroke = SolidColor(Color(0xFF1A1A19)),
                strokeAlpha = 1f,
                strokeLineWidth = 2f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                // Starts at the centre, then steps 11 left to (1, 12), the leftmost point of the
                // circle.
                moveTo(12f, 12f)
                moveToRelative(-11f, 0f)
                // The circle is drawn as two half-turn arcs, to (23, 12) and back. A single arc
                // would start and end at the same point, and two equal endpoints do not determine
                // which circle to draw.
                arcToRelative(11f, 11f, 0f, isMoreThanHalf = true, isPositiveArc = true, 22f, 0f)
                arcToRelative(11f, 11f, 0f, isMoreThanHalf = true, isPositiveArc = true, -22f, 0f)
            }
            // Drawn after the disc so it sits on top, filled in the disc's stroke colour. It is a
            // band between radius 8 and radius 5.983 about (12, 12), 2.017 thick. The band runs
            // three quarters of the way round, from (20, 12) over the top and left to (12, 20),
            // leaving the lower-right quarter empty.
            path(
                fill = SolidColor(Color(0xFF1A1A19)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                // Outer edge: eight cubic segments approximate the radius-8 arc. For example,
                // (4.154, 10.439) is sqrt(7.846² + 1.561²) ≈ 8 from the centre.
                moveTo(20f, 12f)
                curveTo(20f, 10.418f, 19.531f, 8.871f, 18.652f, 7.555f)
                curveTo(17.773f, 6.24f, 16.523f, 5.214f, 15.061f, 4.609f)
                curveTo(13.6f, 4.003f, 11.991f, 3.845f, 10.439f, 4.154f)
                curveTo(8.887f, 4.462f, 7.462f, 5.224f, 6.343f, 6.343f)
                curveTo(5.224f, 7.462f, 4.462f, 8.887f, 4.154f, 10.439f)
                curveTo(3.845f, 11.991f, 4.003f, 13.6f, 4.609f, 15.061f)
                curveTo(5.214f, 16.523f, 6.24f, 17.773f, 7.555f, 18.652f)
                curveTo(8.871f, 19.531f, 10.418f, 20f, 12f, 20f)
                // Steps inward at the bottom to radius 5.983, then traces the inner edge back the
                // other way.
                verticalLineTo(17.983f)
                curveTo(10.817f, 17.983f, 9.66f, 17.632f, 8.676f, 16.975f)
                curveTo(7.692f, 16.317f, 6.925f, 15.383f, 6.473f, 14.29f)
                curveTo(6.02f, 13.196f, 5.901f, 11.993f, 6.132f, 10.833f)
                curveTo(6.363f, 9.672f, 6.933f, 8.606f, 7.77f, 7.77f)
                curveTo(8.606f, 6.933f, 9.672f, 6.363f, 10.833f, 6.132f)
                curveTo(11.993f, 5.901f, 13.196f, 6.02f, 14.29f, 6.473f)
                curveTo(15.383f, 6.925f, 16.317f, 7.692f, 16.975f, 8.676f)
                curveTo(17.632f, 9.66f, 17.983f, 10.817f, 17.983f, 12f)
                // Steps out along y 12 from radius 5.983 to 8, closing the band at its starting
                // point.
                horizontalLineTo(20f)
                close()
            }
        }
    }.build()
}
