package com.ixvetix.irobotui.elements.icons.vectors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.EmptyPath
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.icons.ComposeVectors

/**
 * A top-level extension property with a lazy delegate. The ImageVector is built once, on first
 * read, and that same instance is returned on every later read. LazyThreadSafetyMode.NONE takes no
 * lock, so the first read must happen on one thread; concurrent first reads are undefined under
 * this mode. The viewport equals the default size, so one path unit is one dp.
 */
val ComposeVectors.Nav.homeFilled: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "HomeFilled",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // Fill and stroke share one color. The 2-unit stroke straddles the outline and grows the
        // filled house by 1 unit on every side, to x 2 to 22 with the base at y 22. The trace
        // starts at the door's top right and goes round the house and back, so the door (x 9 to
        // 15, y 15 to 21) is a notch in the outline, not a separate hole. It stays unfilled under
        // any fill rule. Joins default to miters. The roof slopes meet at about 106 degrees,
        // giving a miter ratio of 1/sin(53°) ≈ 1.25, under the limit of 4. The peak therefore
        // stays pointed and reaches 1.25 units above y 2.75, to y 1.5.
        path(
            fill = SolidColor(Color(0xFF1A1A19)),
            fillAlpha = 1f,
            stroke = SolidColor(Color(0xFF1A1A19)),
            strokeAlpha = 1f,
            strokeLineWidth = 2f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = DefaultFillType
        ) {
            // Defines a moveTo command with provided parameters
            moveTo(x = 15f, y = 15f)
            // Defines a horizontalLineTo command with provided parameters
            horizontalLineTo(x = 9f)
            // Defines a verticalLineTo command with provided parameters
            verticalLineTo(y = 21f)
            // Defines a horizontalLineTo command with provided parameters
            horizontalLineTo(x = 3f)
            // Defines a verticalLineTo command with provided parameters
            verticalLineTo(y = 9.5f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 12f, y = 2.75f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 21f, y = 9.5f)

            // Defines a verticalLineTo command with provided parameters
            verticalLineTo(y = 21f)
            // Defines a horizontalLineTo command with provided parameters
            horizontalLineTo(x = 15f)

            // Defines a verticalLineTo command with provided parameters
            verticalLineTo(y = 15f)
            // Defines the VectorNode command close with provided parameters
            close()
        }

    }.build()
}

val ComposeVectors.Nav.home: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "Home",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // Outline only, since fill is null. This is the same trace as HomeFilled, but every x is 1
        // less: the walls are at 2 and 20 against 3 and 21. The y values are the same.
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(Color(0xFF1A1A19)),
            strokeAlpha = 1f,
            strokeLineWidth = 2f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = DefaultFillType
        ) {
            // Defines a moveTo command with provided parameters
            moveTo(x = 14f, y = 15f)
            // Defines a horizontalLineTo command with provided parameters
            horizontalLineTo(x = 8f)
            // Defines a verticalLineTo command with provided parameters
            verticalLineTo(y = 21f)
            // Defines a horizontalLineTo command with provided parameters
            horizontalLineTo(x = 2f)
            // Defines a verticalLineTo command with provided parameters
            verticalLineTo(y = 9.5f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 11f, y = 2.75f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 20f, y = 9.5f)

            // Defines a verticalLineTo command with provided parameters
            verticalLineTo(y = 21f)
            // Defines a horizontalLineTo command with provided parameters
            horizontalLineTo(x = 14f)

            // Defines a verticalLineTo command with provided parameters
            verticalLineTo(y = 15f)
            // Defines the VectorNode command close with provided parameters
            close()
        }

    }.build()
}

val ComposeVectors.Nav.automationsFilled: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    // The viewport is 25 wide but 24 tall, so at its default size the icon measures 25 by 24 dp.
    ImageVector.Builder(
        name = "AutomationsFilled",
        defaultWidth = 25.dp,
        defaultHeight = 24.dp,
        viewportWidth = 25f,
        viewportHeight = 24f
    ).apply {
        // A full circle is drawn as two half arcs, because an arc whose end equals its start draws
        // nothing. moveTo names the center (12.25, 12) and moveToRelative steps left by the radius
        // to (3.25, 12). The first arc crosses to (21.25, 12) and the second returns. With the
        // endpoints exactly a diameter apart, isMoreThanHalf has no effect and isPositiveArc picks
        // the half. Fill plus a 2-unit stroke in the same color makes the disc radius 10 rather
        // than 9, reaching x 2.25 to 22.25 and y 2 to 22.
        path(
            fill = SolidColor(Color(0xFF1A1A19)),
            fillAlpha = 1f,
            stroke = SolidColor(Color(0xFF1A1A19)),
            strokeAlpha = 1f,
            strokeLineWidth = 2f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = DefaultFillType
        ) {
            // Defines a moveTo command with provided parameters
            moveTo(x = 12.25f, y = 12f)
            // Defines a relativeMoveTo command with provided parameters
            moveToRelative(dx = -9f, dy = 0f)
            // Defines one of the nine possible arc instructions within a path
            arcToRelative(a = 9f, b = 9f, theta = 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = 18f, dy1 = 0f)
            // Defines one of the nine possible arc instructions within a path
            arcToRelative(a = 9f, b = 9f, theta = 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = -18f, dy1 = 0f)
        }

        // Drawn after the disc so the white hands land on top; swapping the two paths would hide
        // them under it. Round caps and joins round the hand ends and the bend at the center
        // (12.25, 12). One hand runs 6 units up to (12.25, 6); the other runs 4 across and 4 down
        // to (16.25, 16). The white is opaque paint, not a cut-out, so it shows white over any
        // background. A single tint color applied to the whole image would recolor it to match the
        // disc.
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(Color.White),
            strokeAlpha = 1f,
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            // Defines a moveTo command with provided parameters
            moveTo(x = 12.25f, y = 6f)

            // Defines a verticalLineTo command with provided parameters
            verticalLineTo(y = 12f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 16.25f, y = 16f)
        }

    }.build()
}

val ComposeVectors.Nav.automations: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "Automations",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // Outline variant of the clock. The circle and hands match AutomationsFilled but are
        // centered at (12, 12) in a 24-wide viewport instead of (12.25, 12) in 25. With stroke
        // only, the ring covers radius 8 to 10.
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(Color(0xFF1A1A19)),
            strokeAlpha = 1f,
            strokeLineWidth = 2f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = DefaultFillType
        ) {
            // Defines a moveTo command with provided parameters
            moveTo(x = 12f, y = 12f)
            // Defines a relativeMoveTo command with provided parameters
            moveToRelative(dx = -9f, dy = 0f)
            // Defines one of the nine possible arc instructions within a path
            arcToRelative(a = 9f, b = 9f, theta = 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = 18f, dy1 = 0f)
            // Defines one of the nine possible arc instructions within a path
            arcToRelative(a = 9f, b = 9f, theta = 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = -18f, dy1 = 0f)
        }

        // The hands use the ring's own dark color, so the drawing order of the two paths does not
        // change the result. The round caps reach 1 unit past each end, taking the top of the hand
        // to y 5.
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(Color(0xFF1A1A19)),
            strokeAlpha = 1f,
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
            pathFillType = DefaultFillType
        ) {
            // Defines a moveTo command with provided parameters
            moveTo(x = 12f, y = 6f)

            // Defines a verticalLineTo command with provided parameters
            verticalLineTo(y = 12f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 16f, y = 16f)
        }

    }.build()
}

val ComposeVectors.Nav.productsFilled: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "ProductsIconFill",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // Antenna stem, a 2-wide stroke at x 12 from y 6 up to y 3. The default butt caps end
        // flush. The radius-2 ball at (12, 2) covers y 0 to 4, so the stem's top end sits under
        // it. The bottom end meets the body's top edge at y 6.
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(Color(0xFF1A1A19)),
            strokeAlpha = 1f,
            strokeLineWidth = 2f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = DefaultFillType
        ) {
            // Defines a moveTo command with provided parameters
            moveTo(x = 12f, y = 6f)

            // Defines a verticalLineTo command with provided parameters
            verticalLineTo(y = 3f)
        }

        // Two ear shapes, each 6 units tall and 1.85 deep. The left ear's y runs 11 + 0.23 + 0.65
        // + 0.97 + 2.3 + 0.97 + 0.65 + 0.23 = 17. The right ear mirrors the left in x: every dx is
        // negated, and the arc's isPositiveArc flips from false to true because a mirror reverses
        // the turning direction. reflectiveQuadToRelative takes its control point as the previous
        // control point reflected through the current point, so editing the quad before it also
        // reshapes it. The right ear ends with an absolute step to (22, 17), which is where a
        // relative (-0.77, 0.23) would land.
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
            // Defines a moveTo command with provided parameters
            moveTo(x = 2f, y = 11f)
            // Defines a quadTo command with provided parameters
            quadToRelative(dx1 = -0.4f, dy1 = 0f, dx2 = -0.77f, dy2 = 0.23f)
            // Defines a quadTo command with provided parameters
            quadToRelative(dx1 = -0.36f, dy1 = 0.23f, dx2 = -0.64f, dy2 = 0.65f)
            // Defines one of the four possible reflective quadTo instructions within a path
            reflectiveQuadToRelative(dx1 = -0.44f, dy1 = 0.97f)
            // Defines one of the nine possible arc instructions within a path
            arcToRelative(a = 4.3f, b = 4.3f, theta = 0f, isMoreThanHalf = false, isPositiveArc = false, dx1 = 0f, dy1 = 2.3f)
            // Defines a quadTo command with provided parameters
            quadToRelative(dx1 = 0.15f, dy1 = 0.55f, dx2 = 0.44f, dy2 = 0.97f)
            // Defines a quadTo command with provided parameters
            quadToRelative(dx1 = 0.28f, dy1 = 0.42f, dx2 = 0.64f, dy2 = 0.65f)
            // Defines a quadTo command with provided parameters
            quadToRelative(dx1 = 0.37f, dy1 = 0.23f, dx2 = 0.77f, dy2 = 0.23f)
            // Defines the VectorNode command close with provided parameters
            close()
            // Defines a moveTo command with provided parameters
            moveTo(x = 22f, y = 11f)
            // Defines a quadTo command with provided parameters
            quadToRelative(dx1 = 0.4f, dy1 = 0f, dx2 = 0.77f, dy2 = 0.23f)
            // Defines a quadTo command with provided parameters
            quadToRelative(dx1 = 0.36f, dy1 = 0.23f, dx2 = 0.64f, dy2 = 0.65f)
           // Defines one of the four possible reflective quadTo instructions within a path
            reflectiveQuadToRelative(dx1 = 0.44f, dy1 = 0.97f)
            // Defines one of the nine possible arc instructions within a path
            arcToRelative(a = 4.3f, b = 4.3f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, dx1 = 0f, dy1 = 2.3f)
            // Defines a quadTo command with provided parameters
            quadToRelative(dx1 = -0.15f, dy1 = 0.55f, dx2 = -0.44f, dy2 = 0.97f)
            // Defines a quadTo command with provided parameters
            quadToRelative(dx1 = -0.27f, dy1 = 0.42f, dx2 = -0.64f, dy2 = 0.65f)
            // Defines one of the four possible reflective quadTo instructions within a path
            reflectiveQuadTo(x1 = 22f, y1 = 17f)
            // Defines the VectorNode command close with provided parameters
            close()
        }


        // Even-odd fill. The body outline runs x 3 to 21 and y 6 to 22 with radius-2 corners. The
        // two eye loops and the mouth loop inside it each add a second crossing, so they show as
        // holes rather than painting over the body. These inner loops end without close(), and the
        // fill closes each one implicitly. Because there is no close(), each moveToRelative is
        // measured from where the previous loop ended, not from where it began. The left eye ends
        // at (9.06, 13), so +7.07, -1 starts the right eye at (16.13, 12). The right eye ends near
        // (16.12, 12), so -1.3, +6.12 starts the mouth at about (14.82, 18.12). Changing a loop's
        // last segment therefore moves every loop after it.
        path(
            fill = SolidColor(Color(0xFF1A1A19)),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.EvenOdd
        ) {
            // Defines a moveTo command with provided parameters
            moveTo(x = 5f, y = 6f)
            // Defines a arcToRelative command with provided parameters
            arcToRelative(a = 2f, b = 2f, theta = 0f, isMoreThanHalf = false, isPositiveArc = false, dx1 = -2f, dy1 = 2f)
            // Defines a verticalLineToRelative command with provided parameters
            verticalLineToRelative(dy = 12f)
            // Defines a curveToRelative command with provided parameters
            curveToRelative(dx1 = 0f, dy1 = 1.1f, dx2 = 0.9f, dy2 = 2f, dx3 = 2f, dy3 = 2f)
            // Defines a horizontalLineToRelative command with provided parameters
            horizontalLineToRelative(dx = 14f)
            // Defines a arcToRelative command with provided parameters
            arcToRelative(a = 2f, b = 2f, theta = 0f, isMoreThanHalf = false, isPositiveArc = false, dx1 = 2f, dy1 = -2f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 21f, y = 8f)
            // Defines a arcToRelative command with provided parameters
            arcToRelative(a = 2f, b = 2f, theta = 0f, isMoreThanHalf = false, isPositiveArc = false, dx1 = -2f, dy1 = -2f)
            // Defines the VectorNode command close with provided parameters
            close()

            // Defines a moveTo command with provided parameters
            moveTo(x = 9.06f, y = 13f)

            // Defines a curveToRelative command with provided parameters
            curveToRelative(dx1 = 0.59f, dy1 = 0f, dx2 = 1.06f, dy2 = -0.45f, dx3 = 1.06f, dy3 = -1f)
            // Defines a reflectiveCurveToRelative command with provided parameters
            reflectiveCurveToRelative(dx1 = -0.47f, dy1 = -1f, dx2 = -1.06f, dy2 = -1f)
            // Defines a curveTo command with provided parameters
            curveTo(x1 = 8.48f, y1 = 11f, x2 = 8f, y2 = 11.45f, x3 = 8f, y3 = 12f)
            // Defines a reflectiveCurveToRelative command with provided parameters
            reflectiveCurveToRelative(dx1 = 0.48f, dy1 = 1f, dx2 = 1.06f, dy2 = 1f)

            // Defines a relativeMoveTo command with provided parameters
            moveToRelative(dx = 7.07f, dy = -1f)
            // Defines a curveToRelative command with provided parameters
            curveToRelative(dx1 = 0f, dy1 = 0.55f, dx2 = -0.48f, dy2 = 1f, dx3 = -1.07f, dy3 = 1f)
            // Defines a curveToRelative command with provided parameters
            curveToRelative(dx1 = -0.58f, dy1 = 0f, dx2 = -1.06f, dy2 = -0.45f, dx3 = -1.06f, dy3 = -1f)
            // Defines a reflectiveCurveToRelative command with provided parameters
            reflectiveCurveToRelative(dx1 = 0.48f, dy1 = -1f, dx2 = 1.06f, dy2 = -1f)
            // Defines a reflectiveCurveToRelative command with provided parameters
            reflectiveCurveToRelative(dx1 = 1.06f, dy1 = 0.45f, dx2 = 1.06f, dy2 = 1f)

            // Defines a relativeMoveTo command with provided parameters
            moveToRelative(dx = -1.3f, dy = 6.12f)
            // Defines one of the nine possible arc instructions within a path
            arcTo(horizontalEllipseRadius = 2.7f, verticalEllipseRadius =  2.7f, theta = 0f, isMoreThanHalf = false, isPositiveArc = false, x1 = 16f, y1 = 16f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 8f, y = 16f)
            // Defines a curveToRelative command with provided parameters
            curveToRelative(dx1 = 0f, dy1 = 0.8f, dx2 = 0.42f, dy2 = 1.56f, dx3 = 1.17f, dy3 = 2.12f)
            // Defines one of the four possible reflective curveTo instructions within a path
            reflectiveCurveTo(x1 = 10.94f, y1 = 19f, x2 = 12f, y2 = 19f)
            // Defines one of the four possible reflective curveTo instructions within a path
            reflectiveCurveToRelative(dx1 = 2.08f, dy1 = -0.32f, dx2 = 2.83f, dy2 = -0.88f)
        }

        // Antenna ball: a radius-2 circle centered at (12, 2), drawn as two half arcs from (10, 2)
        // to (14, 2) and back. It reaches y 0, the top of the viewport.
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
            // Defines a moveTo command with provided parameters
            moveTo(x = 12f, y = 2f)
            // Defines a relativeMoveTo command with provided parameters
            moveToRelative(dx = -2f, dy = 0f)
            // Defines a arcToRelative command with provided parameters
            arcToRelative(a = 2f, b = 2f, theta = 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = 4f, dy1 = 0f)
            // Defines a arcToRelative command with provided parameters
            arcToRelative(a = 2f, b = 2f, theta = 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = -4f, dy1 = 0f)
        }

    }.build()
}

/**
 * Outline variant of ProductsFilled in a 25-wide viewport. The antenna, ball and ears sit 0.75
 * further right: the stem is at 12.75 against 12, and the ears at 2.75 and 22.75 against 2 and 22.
 */
val ComposeVectors.Nav.products: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "ProductsIcon",
        defaultWidth = 25.dp,
        defaultHeight = 24.dp,
        viewportWidth = 25f,
        viewportHeight = 24f
    ).apply {
        // Every transform value here is the identity and the clip path is empty. The group
        // therefore leaves its children's drawing unchanged, and they render as if added straight
        // to the builder.
        group(
            clipPathData = EmptyPath,
            name = "",
            pivotX = 0.0f,
            pivotY = 0.0f,
            rotate = 0.0f,
            scaleX = 1.0f,
            scaleY = 1.0f,
            translationX = 0.0f,
            translationY = 0.0f
        ) {
            // Body outline: a rectangle from (4.75, 7) to (20.75, 21) with radius-1 corners. The
            // 2-unit stroke puts the outer edge at x 3.75 to 21.75 and y 6 to 22, the same
            // vertical span as the filled body in ProductsFilled. The stroke's inner half equals
            // the corner radius, so the inside corners come out square.
            path(
                fill = null,
                fillAlpha = 1f,
                stroke = SolidColor(Color(0xFF1A1A19)),
                strokeAlpha = 1f,
                strokeLineWidth = 2f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                // Defines a moveTo command with provided parameters
                moveTo(x = 5.75f, y = 7f)
                // Defines a lineTo command with provided parameters
                lineTo(x = 19.75f, y = 7f)
                // Defines a arcTo command with provided parameters
                arcTo(horizontalEllipseRadius = 1f, verticalEllipseRadius = 1f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 20.75f, y1 = 8f)
                // Defines a lineTo command with provided parameters
                lineTo(x = 20.75f, y = 20f)
                // Defines a arcTo command with provided parameters
                arcTo(horizontalEllipseRadius = 1f, verticalEllipseRadius = 1f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 19.75f, y1 = 21f)
                // Defines a lineTo command with provided parameters
                lineTo(x = 5.75f, y = 21f)
                // Defines a arcTo command with provided parameters
                arcTo(horizontalEllipseRadius = 1f, verticalEllipseRadius = 1f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 4.75f, y1 = 20f)
                // Defines a lineTo command with provided parameters
                lineTo(x = 4.75f, y = 8f)
                // Defines a arcTo command with provided parameters
                arcTo(horizontalEllipseRadius = 1f, verticalEllipseRadius = 1f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 5.75f, y1 = 7f)
                // Defines the VectorNode command close with provided parameters
                close()
            }

            // Left eye: a filled radius-1 dot at (9.75, 12), drawn as two half arcs from (8.75,
            // 12).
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
                // Defines a moveTo command with provided parameters
                moveTo(x = 9.75f, y = 12f)
                // Defines a relativeMoveTo command with provided parameters
                moveToRelative(dx = -1f, dy = 0f)
                // Defines one of the nine possible arc instructions within a path
                arcToRelative(a = 1f, b = 1f, theta = 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = 2f, dy1 = 0f)
                // Defines one of the nine possible arc instructions within a path
                arcToRelative(a = 1f, b = 1f, theta = 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = -2f, dy1 = 0f)
            }

            // Right eye: the same dot 6 units to the right, at (15.75, 12).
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
                // Defines a moveTo command with provided parameters
                moveTo(x = 15.75f, y = 12f)
                // Defines a relativeMoveTo command with provided parameters
                moveToRelative(dx = -1f, dy = 0f)
                // Defines one of the nine possible arc instructions within a path
                arcToRelative(a = 1f, b = 1f, theta = 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = 2f, dy1 = 0f)
                // Defines one of the nine possible arc instructions within a path
                arcToRelative(a = 1f, b = 1f, theta = 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = -2f, dy1 = 0f)
            }

            // Mouth: a filled 8 by 2 bar from (8.75, 16) to (16.75, 18).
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
                // Defines a moveTo command with provided parameters
                moveTo(x = 8.75f, y = 16f)
                // Defines a horizontalLineToRelative command with provided parameters
                horizontalLineToRelative(dx = 8f)
                // Defines a verticalLineToRelative command with provided parameters
                verticalLineToRelative(dy = 2f)
                // Defines a horizontalLineToRelative command with provided parameters
                horizontalLineToRelative(dx = -8f)
                // Defines the VectorNode command close with provided parameters
                close()
            }

            path(
                fill = null,
                fillAlpha = 1f,
                stroke = SolidColor(Color(0xFF1A1A19)),
                strokeAlpha = 1f,
                strokeLineWidth = 2f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                // Defines a moveTo command with provided parameters
                moveTo(x = 12.75f, y = 6f)

                // Defines a verticalLineTo command with provided parameters
                verticalLineTo(y = 3f)
            }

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
                // Defines a moveTo command with provided parameters
                moveTo(x = 12.75f, y = 2f)
                // Defines a relativeMoveTo command with provided parameters
                moveToRelative(dx = -2f, dy = 0f)
                // Defines a arcToRelative command with provided parameters
                arcToRelative(a = 2f, b = 2f, theta = 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = 4f, dy1 = 0f)
                // Defines a arcToRelative command with provided parameters
                arcToRelative(a = 2f, b = 2f, theta = 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = -4f, dy1 = 0f)
            }

            // Ears: the same shapes as in ProductsFilled, moved 0.75 right. Here the right ear
            // also ends with a relative step, (-0.77, 0.23), which lands back at y 17.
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
                // Defines a moveTo command with provided parameters
                moveTo(x = 2.75f, y = 11f)
                // Defines a quadTo command with provided parameters
                quadToRelative(dx1 = -0.4f, dy1 = 0f, dx2 = -0.77f, dy2 = 0.23f)
                // Defines a quadTo command with provided parameters
                quadToRelative(dx1 = -0.36f, dy1 = 0.23f, dx2 = -0.64f, dy2 = 0.65f)
                // Defines one of the four possible reflective quadTo instructions within a path
                reflectiveQuadToRelative(dx1 = -0.44f, dy1 = 0.97f)
                // Defines one of the nine possible arc instructions within a path
                arcToRelative(a = 4.3f, b = 4.3f, theta = 0f, isMoreThanHalf = false, isPositiveArc = false, dx1 = 0f, dy1 = 2.3f)
                // Defines a quadTo command with provided parameters
                quadToRelative(dx1 = 0.15f, dy1 = 0.55f, dx2 = 0.44f, dy2 = 0.97f)
                // Defines a quadTo command with provided parameters
                quadToRelative(dx1 = 0.28f, dy1 = 0.42f, dx2 = 0.64f, dy2 = 0.65f)
                // Defines a quadTo command with provided parameters
                quadToRelative(dx1 = 0.37f, dy1 = 0.23f, dx2 = 0.77f, dy2 = 0.23f)
                // Defines the VectorNode command close with provided parameters
                close()
                // Defines a moveTo command with provided parameters
                moveTo(x = 22.75f, y = 11f)
                // Defines a quadTo command with provided parameters
                quadToRelative(dx1 = 0.4f, dy1 = 0f, dx2 = 0.77f, dy2 = 0.23f)
                // Defines a quadTo command with provided parameters
                quadToRelative(dx1 = 0.36f, dy1 = 0.23f, dx2 = 0.64f, dy2 = 0.65f)
                // Defines one of the four possible reflective quadTo instructions within a path
                reflectiveQuadToRelative(dx1 = 0.44f, dy1 = 0.97f)
                // Defines one of the nine possible arc instructions within a path
                arcToRelative(a = 4.3f, b = 4.3f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, dx1 = 0f, dy1 = 2.3f)
                // Defines a quadTo command with provided parameters
                quadToRelative(dx1 = -0.15f, dy1 = 0.55f, dx2 = -0.44f, dy2 = 0.97f)
                // Defines a quadTo command with provided parameters
                quadToRelative(dx1 = -0.27f, dy1 = 0.42f, dx2 = -0.64f, dy2 = 0.65f)
                // Defines one of the four possible reflective quadTo instructions within a path
                reflectiveQuadToRelative(dx1 = -0.77f, dy1 = 0.23f)
                // Defines the VectorNode command close with provided parameters
                close()
            }

        }
    }.build()
}

val ComposeVectors.Nav.supportFilled: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "SupportIconFill",
        defaultWidth = 25.dp,
        defaultHeight = 24.dp,
        viewportWidth = 25f,
        viewportHeight = 24f
    ).apply {
        // Even-odd fill. The outer loop is a radius-10 circle around (12.75, 12), broken at the
        // lower left by a tail. The tail runs from (7.56, 20.55) out to (5.2, 21.5), around a
        // radius-1.5 tip to (3.25, 19.55), back in to (4.2, 17.19), and the arc then closes at
        // (2.75, 12). The question-mark loop and the dot inside it are crossed twice, so they show
        // as holes. The dot starts from (13, 9), where the question-mark loop ended; moving -1, +7
        // gives (12, 16), and the radius-1 circle from there is centered at (13, 16). Its last arc
        // has isMoreThanHalf = false while the one before has true. With the endpoints exactly a
        // diameter apart, both arcs are half a circle, so only isPositiveArc decides which side is
        // drawn.
        path(
            fill = SolidColor(Color(0xFF1A1A19)),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.EvenOdd
        ) {
            // Defines a moveTo command with provided parameters
            moveTo(x = 2.75f, y = 12f)
            // Defines one of the nine possible arc instructions within a path
            arcToRelative(a = 10f, b = 10f, theta = 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = 4.81f, dy1 = 8.55f)
            // Defines a lineToRelative command with provided parameters
            lineToRelative(dx = -2.36f, dy = 0.95f)
            // Defines one of the nine possible arc instructions within a path
            arcToRelative(a = 1.5f, b = 1.5f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, dx1 = -1.95f, dy1 = -1.95f)
            // Defines a lineToRelative command with provided parameters
            lineToRelative(dx = 0.95f, dy = -2.36f)
            // Defines one of the nine possible arc instructions within a path
            arcTo(horizontalEllipseRadius = 10f, verticalEllipseRadius = 10f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 2.75f, y1 = 12f)

            // Defines a moveTo command with provided parameters
            moveTo(x = 13f, y = 9f)
            // Defines a curveToRelative command with provided parameters
            curveToRelative(dx1 = -0.69f, dy1 = 0f, dx2 = -1.25f, dy2 = 0.56f, dx3 = -1.25f, dy3 = 1.25f)

            // Defines a horizontalLineToRelative command with provided parameters
            horizontalLineToRelative(dx = -2f)
            // Defines one of the nine possible arc instructions within a path
            arcToRelative(a = 3.25f, b = 3.25f, theta = 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = 5.26f, dy1 = 2.55f)
            // Defines a quadToRelative command with provided parameters
            quadToRelative(dx1 = -0.5f, dy1 = 0.38f, dx2 = -0.78f, dy2 = 0.72f)
            // Defines a curveToRelative command with provided parameters
            curveToRelative(dx1 = -0.19f, dy1 = 0.23f, dx2 = -0.23f, dy2 = 0.38f, dx3 = -0.23f, dy3 = 0.48f)

            // Defines a horizontalLineToRelative command with provided parameters
            horizontalLineToRelative(dx = -2f)
            // Defines a curveToRelative command with provided parameters
            curveToRelative(dx1 = 0f, dy1 = -0.73f, dx2 = 0.33f, dy2 = -1.31f, dx3 = 0.68f, dy3 = -1.74f)
            // Defines one of the nine possible arc instructions within a path
            arcToRelative(a = 7f, b = 7f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, dx1 = 1.1f, dy1 = -1.03f)

            // Defines one of the nine possible arc instructions within a path
            arcTo(horizontalEllipseRadius = 1.25f, verticalEllipseRadius = 1.25f, theta = 0f, isMoreThanHalf = false, isPositiveArc = false, x1 = 13f, y1 = 9f)

            // Defines a relativeMoveTo command with provided parameters
            moveToRelative(dx = -1f, dy = 7f)
            // Defines one of the nine possible arc instructions within a path
            arcToRelative(a = 1f, b = 1f, theta = 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = 2f, dy1 = 0f)
            // Defines one of the nine possible arc instructions within a path
            arcToRelative(a = 1f, b = 1f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, dx1 = -2f, dy1 = 0f)
        }
    }.build()
}

val ComposeVectors.Nav.support: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "SupportIcon",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // The outline is built from filled pieces rather than a stroke, under the default nonzero
        // rule. As the first command, this relative move is measured from the origin and lands at
        // (6.67, 19.53). The ring is assembled from bands between radius 8 and radius 10 around
        // (12, 12), each 2 units wide to match a 2-unit stroke along radius 9. For example, from
        // (4, 12) an arc of radius 8 reaches (12, 4), steps out to (12, 2), and returns along
        // radius 10 to (2, 12). The lower-left quarter is split in two where the tail joins. The
        // tail is made of two quadrilaterals and rounded end caps. Every piece ends with close(),
        // so each following absolute moveTo starts a fresh loop.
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
            // Defines a moveToRelative command with provided parameters
            moveToRelative(dx = 6.67f, dy = 19.53f)
            // Defines a lineToRelative command with provided parameters
            lineToRelative(dx = 0.38f, dy = 0.93f)
            // Defines the VectorNode command close with provided parameters
            close()

            // Defines a moveTo command with provided parameters
            moveTo(x = 7.14f, y = 19.58f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 6.6f, y = 20.42f)
            // Defines the VectorNode command close with provided parameters
            close()

            // Defines a moveTo command with provided parameters
            moveTo(x = 3.44f, y = 19.92f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 2.5f, y = 19.55f)
            // Defines the VectorNode command close with provided parameters
            close()

            // Defines a moveTo command with provided parameters
            moveTo(x = 4.08f, y = 20.57f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 3.71f, y = 19.64f)
            // Defines the VectorNode command close with provided parameters
            close()

            // Defines a moveTo command with provided parameters
            moveTo(x = 4.42f, y = 16.86f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 5.26f, y = 16.32f)
            // Defines the VectorNode command close with provided parameters
            close()

            // Defines a moveTo command with provided parameters
            moveTo(x = 4.0f, y = 12.0f)
            // Defines a arcToRelative command with provided parameters
            arcToRelative(a = 8f, b = 8f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, dx1 = 8f, dy1 = -8f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 12f, y = 2f)
            // Defines a arcTo command with provided parameters
            arcTo(horizontalEllipseRadius = 10f, verticalEllipseRadius = 10f, theta = 0f, isMoreThanHalf = false, isPositiveArc = false, x1 = 2f, y1 = 12f)
            // Defines the VectorNode command close with provided parameters
            close()

            // Defines a moveTo command with provided parameters
            moveTo(x = 5.26f, y = 16.32f)
            // Defines a arcTo command with provided parameters
            arcTo(horizontalEllipseRadius = 8f, verticalEllipseRadius = 8f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 4f, y1 = 12f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 2f, y = 12f)
            // Defines a curveToRelative command with provided parameters
            curveToRelative(dx1 = 0f, dy1 = 1.99f, dx2 = 0.58f, dy2 = 3.84f, dx3 = 1.58f, dy3 = 5.4f)
            // Defines the VectorNode command close with provided parameters
            close()

            // Defines a moveTo command with provided parameters
            moveTo(x = 4.36f, y = 20.29f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 5.4f, y = 17.69f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 3.54f, y = 16.95f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 2.5f, y = 19.55f)
            // Defines the VectorNode command close with provided parameters
            close()

            // Defines a moveTo command with provided parameters
            moveTo(x = 6.3f, y = 18.6f)
            // Defines a lineToRelative command with provided parameters
            lineToRelative(dx = -2.59f, dy = 1.04f)
            // Defines a lineToRelative command with provided parameters
            lineToRelative(dx = 0.74f, dy = 1.86f)
            // Defines a lineToRelative command with provided parameters
            lineToRelative(dx = 2.6f, dy = -1.04f)
            // Defines the VectorNode command close with provided parameters
            close()

            // Defines a moveTo command with provided parameters
            moveTo(x = 12f, y = 20f)
            // Defines a curveToRelative command with provided parameters
            curveToRelative(dx1 = -1.6f, dy1 = 0f, dx2 = -3.07f, dy2 = -0.46f, dx3 = -4.32f, dy3 = -1.26f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 6.6f, y = 20.42f)
            // Defines a arcTo command with provided parameters
            arcTo(horizontalEllipseRadius = 10f, verticalEllipseRadius = 10f, theta = 0f, isMoreThanHalf = false, isPositiveArc = false, x1 = 12f, y1 = 22f)
            // Defines the VectorNode command close with provided parameters
            close()

            // Defines a moveTo command with provided parameters
            moveTo(x = 20f, y = 12f)

            // Defines a arcToRelative command with provided parameters
            arcToRelative(a = 8f, b = 8f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, dx1 = -8f, dy1 = 8f)
            // Defines a verticalLineToRelative command with provided parameters
            verticalLineToRelative(dy = 2f)
            // Defines a arcToRelative command with provided parameters
            arcToRelative(a = 10f, b = 10f, theta = 0f, isMoreThanHalf = false, isPositiveArc = false, dx1 = 10f, dy1 = -10f)
            // Defines the VectorNode command close with provided parameters
            close()

            // Defines a moveTo command with provided parameters
            moveTo(x = 12f, y = 4f)

            // Defines a arcToRelative command with provided parameters
            arcToRelative(a = 8f, b = 8f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, dx1 = 8f, dy1 = 8f)

            // Defines a horizontalLineToRelative command with provided parameters
            horizontalLineToRelative(dx = 2f)
            // Defines a arcTo command with provided parameters
            arcTo(horizontalEllipseRadius = 10f, verticalEllipseRadius = 10f, theta = 0f, isMoreThanHalf = false, isPositiveArc = false, x1 = 12f, y1 = 2f)
            // Defines the VectorNode command close with provided parameters
            close()

            // Defines a moveTo command with provided parameters
            moveTo(x = 7.05f, y = 20.46f)

            // Defines a arcToRelative command with provided parameters
            arcToRelative(a = 0.5f, b = 0.5f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, dx1 = -0.45f, dy1 = -0.04f)
            // Defines a lineToRelative command with provided parameters
            lineToRelative(dx = 1.08f, dy = -1.68f)
            // Defines a arcToRelative command with provided parameters
            arcToRelative(a = 1.5f, b = 1.5f, theta = 0f, isMoreThanHalf = false, isPositiveArc = false, dx1 = -1.38f, dy1 = -0.14f)
            // Defines the VectorNode command close with provided parameters
            close()

            // Defines a moveTo command with provided parameters
            moveTo(x = 2.5f, y = 19.55f)

            // Defines a arcToRelative command with provided parameters
            arcToRelative(a = 1.5f, b = 1.5f, theta = 0f, isMoreThanHalf = false, isPositiveArc = false, dx1 = 1.95f, dy1 = 1.95f)
            // Defines a lineToRelative command with provided parameters
            lineToRelative(dx = -0.74f, dy = -1.86f)
            // Defines a arcToRelative command with provided parameters
            arcToRelative(a = 0.5f, b = 0.5f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, dx1 = 0.65f, dy1 = 0.65f)
            // Defines the VectorNode command close with provided parameters
            close()

            // Defines a moveTo command with provided parameters
            moveTo(x = 3.58f, y = 17.4f)

            // Defines a arcToRelative command with provided parameters
            arcToRelative(a = 0.5f, b = 0.5f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, dx1 = -0.04f, dy1 = -0.45f)
            // Defines a lineToRelative command with provided parameters
            lineToRelative(dx = 1.86f, dy = 0.75f)
            // Defines a arcToRelative command with provided parameters
            arcToRelative(a = 1.5f, b = 1.5f, theta = 0f, isMoreThanHalf = false, isPositiveArc = false, dx1 = -0.14f, dy1 = -1.38f)
            // Defines the VectorNode command close with provided parameters
            close()
        }

        // Question-mark dot. Four radius-0.5 quarter arcs around (12.25, 16) form a circle. Each
        // lineTo goes to the point the path is already at, so it adds no length. Fill plus a
        // 1-unit stroke in the same color grows the radius by 0.5 to 1, spanning y 15 to 17.
        path(
            fill = SolidColor(Color(0xFF1A1A19)),
            fillAlpha = 1f,
            stroke = SolidColor(Color(0xFF1A1A19)),
            strokeAlpha = 1f,
            strokeLineWidth = 1f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = DefaultFillType
        ) {
            // Defines a moveTo command with provided parameters
            moveTo(x = 12.25f, y = 15.5f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 12.25f, y = 15.5f)
            // Defines a arcTo command with provided parameters
            arcTo(horizontalEllipseRadius = 0.5f, verticalEllipseRadius = 0.5f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 12.75f, y1 = 16f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 12.75f, y = 16f)
            // Defines a arcTo command with provided parameters
            arcTo(horizontalEllipseRadius = 0.5f, verticalEllipseRadius = 0.5f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 12.25f, y1 = 16.5f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 12.25f, y = 16.5f)
            // Defines a arcTo command with provided parameters
            arcTo(horizontalEllipseRadius = 0.5f, verticalEllipseRadius = 0.5f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 11.75f, y1 = 16f)
            // Defines a lineTo command with provided parameters
            lineTo(x = 11.75f, y = 16f)
            // Defines a arcTo command with provided parameters
            arcTo(horizontalEllipseRadius = 0.5f, verticalEllipseRadius = 0.5f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 12.25f, y1 = 15.5f)
            // Defines the VectorNode command close with provided parameters
            close()
        }

        // Question-mark hook, as an open stroke. It starts at (10, 10.25), arcs more than half way
        // round a radius-2.25 circle to (13.64, 12.02), then curves down to (12.25, 14). With the
        // default butt cap the stem ends flush at y 14, leaving 1 unit of gap above the dot's top
        // at y 15.
        path(
            fill = null,
            fillAlpha = 1f,
            stroke = SolidColor(Color(0xFF1A1A19)),
            strokeAlpha = 1f,
            strokeLineWidth = 2f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = DefaultFillType
        ) {
            // Defines a moveTo command with provided parameters
            moveTo(x = 10f, y = 10.25f)
            // Defines one of the nine possible arc instructions within a path
            arcToRelative(a = 2.25f, b = 2.25f, theta = 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = 3.64f, dy1 = 1.77f)
            // Defines a curveToRelative command with provided parameters
            curveToRelative(dx1 = -0.65f, dy1 = 0.51f, dx2 = -1.39f, dy2 = 1.15f, dx3 = -1.39f, dy3 = 1.98f)
        }
    }.build()
}

val ComposeVectors.Nav.storeFilled: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "StoreFilled",
        defaultWidth = 26.dp,
        defaultHeight = 27.dp,
        viewportWidth = 26f,
        viewportHeight = 27f,
    ).apply {
        // Even-odd fill. The cart body and the two wheels only touch along y 20 and do not
        // overlap, so each is filled.
        path(
            fill = SolidColor(Color(0xFF1A1A19)),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            // The trace runs from (2, 5) round a radius-1 corner to (3, 4), along the grip 2.5 to
            // (5.5, 4), round a corner down to (6.493, 4.885), then to the basket top at (6.738,
            // 7).
            moveTo(x = 2f, y = 5f)
            arcToRelative(
                a = 1f,
                b = 1f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                dx1 = 1f,
                dy1 = -1f,
            )
            horizontalLineToRelative(dx = 2.5f)
            arcToRelative(
                a = 1f,
                b = 1f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                dx1 = 0.993f,
                dy1 = 0.885f,
            )
            lineTo(x = 6.738f, y = 7f)
            lineTo(x = 20f, y = 7f)
            // At the basket's right end, a corner leads to (20.976, 8.216). The slanted side then
            // drops 7 while moving 1.551 left, to (19.425, 15.216). The next corner lands at
            // (18.448, 16), the basket bottom.
            arcToRelative(
                a = 1f,
                b = 1f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                dx1 = 0.976f,
                dy1 = 1.216f,
            )
            lineToRelative(dx = -1.551f, dy = 7f)
            arcToRelative(
                a = 1f,
                b = 1f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                dx1 = -0.977f,
                dy1 = 0.784f,
            )
            // Under the basket the frame steps 0.231 right and 2 down to (8.012, 18), then runs
            // right to the base bar at (18, 18).
            lineTo(x = 7.781f, y = 16f)
            lineToRelative(dx = 0.231f, dy = 2f)
            lineTo(x = 18f, y = 18f)
            // The endpoints are 2 apart and the radius is 1, so this is an exact half circle that
            // rounds the base bar's right end. isMoreThanHalf has no effect here.
            arcToRelative(
                a = 1f,
                b = 1f,
                theta = 0f,
                isMoreThanHalf = true,
                isPositiveArc = true,
                dx1 = 0f,
                dy1 = 2f,
            )
            lineTo(x = 7.121f, y = 20f)
            // Going back up the left side: a corner to (6.128, 19.115), the long diagonal up to
            // (4.609, 6), then the grip's underside to (3, 6).
            arcToRelative(
                a = 1f,
                b = 1f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                dx1 = -0.993f,
                dy1 = -0.885f,
            )
            lineTo(x = 4.609f, y = 6f)
            lineTo(x = 3f, y = 6f)
            arcToRelative(
                a = 1f,
                b = 1f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                dx1 = -1f,
                dy1 = -1f,
            )
            close()
            // Left wheel: a radius-2 circle centered at (8, 22), drawn as two half arcs down to
            // (8, 24) and back. Both arcs are exact halves, so the differing isMoreThanHalf flags
            // do not matter, and isPositiveArc, true in both, closes the circle. Its top touches
            // the base bar's lower edge at y 20.
            moveTo(x = 8f, y = 20f)
            arcToRelative(
                a = 2f,
                b = 2f,
                theta = 0f,
                isMoreThanHalf = true,
                isPositiveArc = true,
                dx1 = 0f,
                dy1 = 4f,
            )
            arcToRelative(
                a = 2f,
                b = 2f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                dx1 = 0f,
                dy1 = -4f,
            )
            close()
            // Right wheel: the same circle, 9 units right, centered at (17, 22).
            moveTo(x = 17f, y = 20f)
            arcToRelative(
                a = 2f,
                b = 2f,
                theta = 0f,
                isMoreThanHalf = true,
                isPositiveArc = true,
                dx1 = 0f,
                dy1 = 4f,
            )
            arcToRelative(
                a = 2f,
                b = 2f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                dx1 = 0f,
                dy1 = -4f,
            )
            close()
        }
    }.build()
}

/**
 * Outline variant of StoreFilled. Every y in the body and wheels is 1 less, and the viewport is 25
 * tall instead of 27. The wheels' bottom at y 23 leaves 2 units below them, against 3 in
 * StoreFilled.
 */
val ComposeVectors.Nav.store: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "Store",
        defaultWidth = 26.dp,
        defaultHeight = 25.dp,
        viewportWidth = 26f,
        viewportHeight = 25f,
    ).apply {
        // Even-odd fill again. Here it is what turns the basket into an outline, because the last
        // loop lies inside the body.
        path(
            fill = SolidColor(Color(0xFF1A1A19)),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(x = 2f, y = 4f)
            arcToRelative(
                a = 1f,
                b = 1f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                dx1 = 1f,
                dy1 = -1f,
            )
            horizontalLineToRelative(dx = 2.5f)
            arcToRelative(
                a = 1f,
                b = 1f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                dx1 = 0.993f,
                dy1 = 0.885f,
            )
            lineTo(x = 6.738f, y = 6f)
            lineTo(x = 20f, y = 6f)
            arcToRelative(
                a = 1f,
                b = 1f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                dx1 = 0.976f,
                dy1 = 1.216f,
            )
            lineToRelative(dx = -1.551f, dy = 7f)
            arcToRelative(
                a = 1f,
                b = 1f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                dx1 = -0.977f,
                dy1 = 0.784f,
            )
            lineTo(x = 7.781f, y = 15f)
            lineToRelative(dx = 0.231f, dy = 2f)
            lineTo(x = 18f, y = 17f)
            arcToRelative(
                a = 1f,
                b = 1f,
                theta = 0f,
                isMoreThanHalf = true,
                isPositiveArc = true,
                dx1 = 0f,
                dy1 = 2f,
            )
            lineTo(x = 7.121f, y = 19f)
            arcToRelative(
                a = 1f,
                b = 1f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                dx1 = -0.993f,
                dy1 = -0.885f,
            )
            lineTo(x = 4.609f, y = 5f)
            lineTo(x = 3f, y = 5f)
            arcToRelative(
                a = 1f,
                b = 1f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                dx1 = -1f,
                dy1 = -1f,
            )
            close()
            moveTo(x = 8f, y = 19f)
            arcToRelative(
                a = 2f,
                b = 2f,
                theta = 0f,
                isMoreThanHalf = true,
                isPositiveArc = true,
                dx1 = 0f,
                dy1 = 4f,
            )
            arcToRelative(
                a = 2f,
                b = 2f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                dx1 = 0f,
                dy1 = -4f,
            )
            close()
            moveTo(x = 17f, y = 19f)
            arcToRelative(
                a = 2f,
                b = 2f,
                theta = 0f,
                isMoreThanHalf = true,
                isPositiveArc = true,
                dx1 = 0f,
                dy1 = 4f,
            )
            arcToRelative(
                a = 2f,
                b = 2f,
                theta = 0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                dx1 = 0f,
                dy1 = -4f,
            )
            close()
            // Under the even-odd rule this inner loop lies wholly inside the basket, so it is
            // crossed an even number of times and becomes a hole, leaving only a rim. It is the
            // one subpath Store has that StoreFilled lacks; without it the basket would draw
            // solid. The hole spans x 7.159 to 18.754 and y 8 to 13, which leaves a 2-unit rim
            // between it and the basket top at y 6.
            moveTo(x = 7.159f, y = 8f)
            lineToRelative(dx = 0.739f, dy = 5f)
            horizontalLineToRelative(dx = 9.748f)
            lineToRelative(dx = 1.108f, dy = -5f)
            lineTo(x = 7.16f, y = 8f)
            close()
        }
    }.build()
}
