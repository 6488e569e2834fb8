/*
 * Builds six 24×24 line icons for mop liquid levels as Compose ImageVectors, plus a string-keyed
 * map for looking them up. Each icon is a lazily built extension property on
 * ComposeVectors.LiquidAmountMop. Five of them share the same side marks, and they differ in the
 * drop in the middle: a band with a low fill, a middle fill, a solid drop, a plain stroked
 * outline, or a band split by a slash. Every path uses the same opaque solid color.
 */
package com.ixvetix.irobotui.elements.icons.vectors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.icons.ComposeVectors

/**
 * The vector is built on first read and then reused. LazyThreadSafetyMode.NONE takes no lock, so
 * the first read is expected on a single thread.
 */
val ComposeVectors.LiquidAmountMop.Light: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    // The viewport matches the default size, so one path unit equals one dp.
    ImageVector.Builder(
        name = "Light",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // There are two subpaths under the even-odd rule. The outer one is the drop, and the inner
        // one is a smaller drop whose bottom is cut flat. The inner region counts as a hole, so
        // only the thin band around it and the part of the drop below the flat cut are painted.
        path(
            fill = SolidColor(Color(0xFFFFFEFA)),
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(6.945f, 10.406f)
            lineTo(12f, 4f)
            lineToRelative(5.055f, 6.406f)
            arcToRelative(6.44f, 6.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.808f, 6.651f)
            curveToRelative(-2.286f, 5.037f, -9.44f, 5.037f, -11.727f, 0f)
            arcToRelative(6.44f, 6.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.809f, -6.651f)
            // The last arc ends back at (6.945, 10.406), so this relative move lands at (8.515,
            // 11.645), where the inner subpath starts. Neither subpath is closed explicitly;
            // filling closes each one implicitly.
            moveToRelative(1.57f, 1.239f)
            lineTo(12f, 7.228f)
            lineToRelative(3.485f, 4.417f)
            arcToRelative(4.44f, 4.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.557f, 4.585f)
            arcToRelative(4.6f, 4.6f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.441f, 0.77f)
            // This is the flat cut at y = 17.0, running from x = 15.601 to 8.399. Everything
            // between it and the outer bottom curve stays filled, which shows as a low liquid
            // level.
            horizontalLineTo(8.399f)
            arcToRelative(4.6f, 4.6f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.441f, -0.77f)
            arcToRelative(4.44f, 4.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.557f, -4.585f)
        }
        // These are the side marks shared with High, Generic, Normal and SmartScrubOff. The right
        // arc runs from (20.505, 13.528) to (16.203, 21.682), and the left arc runs from (3.5,
        // 15.503) up to (6, 8.503).
        path(
            stroke = SolidColor(Color(0xFFFFFEFA)),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
        ) {
            moveTo(20.505f, 13.528f)
            curveToRelative(0.438f, 2.192f, -0.88f, 7.016f, -4.302f, 8.154f)
            moveTo(3.5f, 15.503f)
            curveToRelative(-0.5f, -2.5f, 0.5f, -5f, 2.5f, -7f)
        }
        // A thinner extra mark runs from (2, 11.503) to (3.5, 8.503), outside the left arc.
        path(
            stroke = SolidColor(Color(0xFFFFFEFA)),
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Round,
        ) {
            moveTo(2f, 11.503f)
            curveToRelative(0f, -1.5f, 1f, -2.5f, 1.5f, -3f)
        }
    }.build()
}

/**
 * The drop is filled solid with the default nonzero rule and has no inner hole, so it reads as a
 * full drop.
 */
val ComposeVectors.LiquidAmountMop.High: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "High",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(
            fill = SolidColor(Color(0xFFFFFEFA)),
        ) {
            // No point exists yet, so the relative move is measured from the origin and starts at
            // (12, 4). close() later draws the left edge back up to the apex.
            moveToRelative(12f, 4f)
            lineToRelative(5.055f, 6.406f)
            arcToRelative(6.44f, 6.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.808f, 6.651f)
            curveToRelative(-2.286f, 5.037f, -9.44f, 5.037f, -11.726f, 0f)
            arcToRelative(6.44f, 6.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.808f, -6.651f)
            close()
        }
        path(
            stroke = SolidColor(Color(0xFFFFFEFA)),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
        ) {
            moveTo(20.505f, 13.528f)
            curveToRelative(0.438f, 2.192f, -0.88f, 7.016f, -4.302f, 8.154f)
            moveTo(3.5f, 15.503f)
            curveToRelative(-0.5f, -2.5f, 0.5f, -5f, 2.5f, -7f)
        }
        path(
            stroke = SolidColor(Color(0xFFFFFEFA)),
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Round,
        ) {
            moveTo(2f, 11.503f)
            curveToRelative(0f, -1.5f, 1f, -2.5f, 1.5f, -3f)
        }
    }.build()
}

val ComposeVectors.LiquidAmountMop.Generic: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "Generic",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // The drop outline is stroked with width 2 and has no fill, so it shows no level. The
        // stroke is centred on the path, so it reaches one unit to each side of it.
        path(
            stroke = SolidColor(Color(0xFFFFFEFA)),
            strokeLineWidth = 2f,
        ) {
            moveTo(16.27f, 11.026f)
            arcToRelative(5.44f, 5.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.683f, 5.618f)
            curveToRelative(-1.932f, 4.254f, -7.974f, 4.254f, -9.906f, 0f)
            arcToRelative(5.44f, 5.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.683f, -5.618f)
            // After the second arc the pen is at (7.73, 11.026). The line goes up to the apex, and
            // close() returns to (16.27, 11.026).
            lineTo(12f, 5.612f)
            close()
        }
        path(
            stroke = SolidColor(Color(0xFFFFFEFA)),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
        ) {
            moveTo(20.505f, 13.528f)
            curveToRelative(0.438f, 2.192f, -0.88f, 7.016f, -4.302f, 8.154f)
            moveTo(3.5f, 15.503f)
            curveToRelative(-0.5f, -2.5f, 0.5f, -5f, 2.5f, -7f)
        }
        path(
            stroke = SolidColor(Color(0xFFFFFEFA)),
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Round,
        ) {
            moveTo(2f, 11.503f)
            curveToRelative(0f, -1.5f, 1f, -2.5f, 1.5f, -3f)
        }
    }.build()
}

/**
 * The slash and the split band are drawn at 0.3 alpha and without the side marks used by the other
 * icons.
 */
val ComposeVectors.LiquidAmountMop.None: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "None",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // The slash runs along x + y = 26, and its width of 2 puts its edges one unit to each side
        // of that line.
        path(
            stroke = SolidColor(Color(0xFFFFFEFA)),
            fillAlpha = 0.3f,
            strokeAlpha = 0.3f,
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
        ) {
            moveTo(18f, 8f)
            lineTo(6f, 20f)
        }
        // The drop band is split into two closed pieces. Their cut edges lie along x + y ≈ 23.17
        // and x + y ≈ 28.83, each about 2 units (2.83 / √2) from the slash's centre line. This
        // leaves a one-unit gap beyond each stroke edge.
        path(
            fill = SolidColor(Color(0xFFFFFEFA)),
            fillAlpha = 0.3f,
            strokeAlpha = 0.3f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveToRelative(12f, 4f)
            lineToRelative(1.27f, 1.61f)
            lineToRelative(1.9f, 2.4f)
            // This is the first cut edge. Its step of (-1.43, 1.42) runs parallel to the slash,
            // taking the piece from the outer edge to the inner edge.
            lineToRelative(-1.43f, 1.42f)
            lineTo(12f, 7.23f)
            lineToRelative(-3.49f, 4.41f)
            arcToRelative(4.4f, 4.4f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.82f, 3.84f)
            lineToRelative(-1.56f, 1.56f)
            arcToRelative(6.4f, 6.4f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.81f, -6.63f)
            lineToRelative(3.79f, -4.8f)
            close()
            // This starts the lower-right piece. Its closing edge back to (8.82, 20.01) is the
            // second cut parallel to the slash.
            moveTo(8.82f, 20.01f)
            arcToRelative(6.45f, 6.45f, 0f, isMoreThanHalf = false, isPositiveArc = false, 8.78f, -8.79f)
            lineToRelative(-1.49f, 1.5f)
            arcToRelative(4.44f, 4.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, -5.8f, 5.8f)
            close()
        }
    }.build()
}

/**
 * Normal reuses Light's even-odd band and adds a filled rectangle, so the level shows higher than
 * in Light.
 */
val ComposeVectors.LiquidAmountMop.Normal: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "Normal",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(
            fill = SolidColor(Color(0xFFFFFEFA)),
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(6.945f, 10.406f)
            lineTo(12f, 4f)
            lineToRelative(5.055f, 6.406f)
            arcToRelative(6.44f, 6.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.808f, 6.651f)
            curveToRelative(-2.286f, 5.037f, -9.44f, 5.037f, -11.727f, 0f)
            arcToRelative(6.44f, 6.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.809f, -6.651f)
            moveToRelative(1.57f, 1.239f)
            lineTo(12f, 7.228f)
            lineToRelative(3.485f, 4.417f)
            arcToRelative(4.44f, 4.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.557f, 4.585f)
            arcToRelative(4.6f, 4.6f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.441f, 0.77f)
            horizontalLineTo(8.399f)
            arcToRelative(4.6f, 4.6f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.441f, -0.77f)
            arcToRelative(4.44f, 4.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.557f, -4.585f)
        }
        // The rectangle spans x 7 to 17 and y 12 to 17, painting the hole between those rows.
        // Where it overlaps the band, the same opaque color adds nothing visible.
        path(
            fill = SolidColor(Color(0xFFFFFEFA)),
        ) {
            moveTo(7f, 12f)
            horizontalLineToRelative(10f)
            verticalLineToRelative(5f)
            horizontalLineTo(7f)
            close()
        }
        path(
            stroke = SolidColor(Color(0xFFFFFEFA)),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
        ) {
            moveTo(20.505f, 13.528f)
            curveToRelative(0.438f, 2.192f, -0.88f, 7.016f, -4.302f, 8.154f)
            moveTo(3.5f, 15.503f)
            curveToRelative(-0.5f, -2.5f, 0.5f, -5f, 2.5f, -7f)
        }
        path(
            stroke = SolidColor(Color(0xFFFFFEFA)),
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Round,
        ) {
            moveTo(2f, 11.503f)
            curveToRelative(0f, -1.5f, 1f, -2.5f, 1.5f, -3f)
        }
    }.build()
}

/**
 * This uses None's slash-and-split-band layout at full opacity, with three-decimal points, curved
 * bottom edges and the shared side marks.
 */
val ComposeVectors.LiquidAmountMop.SmartScrubOff: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "SmartScrubOff",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(
            stroke = SolidColor(Color(0xFFFFFEFA)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
        ) {
            moveTo(18f, 8f)
            lineTo(6f, 20f)
        }
        path(
            fill = SolidColor(Color(0xFFFFFEFA)),
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveToRelative(12f, 4f)
            lineToRelative(1.274f, 1.614f)
            lineToRelative(1.89f, 2.394f)
            // The cut from (15.164, 8.008) to (13.739, 9.432) has slope -1. It lies on x + y ≈
            // 23.17, parallel to the slash.
            lineToRelative(-1.425f, 1.424f)
            lineTo(12f, 7.228f)
            lineToRelative(-3.484f, 4.417f)
            arcToRelative(4.44f, 4.44f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.82f, 3.832f)
            // The second cut of this piece goes to (6.13, 17.042). It is also parallel to the
            // slash and reaches the outer edge, where the outer arc climbs back to (6.945,
            // 10.406).
            lineTo(6.13f, 17.042f)
            arcToRelative(6.44f, 6.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.815f, -6.636f)
            lineToRelative(3.781f, -4.792f)
            close()
            moveTo(8.818f, 20.01f)
            curveToRelative(3.072f, 1.726f, 7.368f, 0.741f, 9.045f, -2.953f)
            arcToRelative(6.44f, 6.44f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.258f, -5.833f)
            // The arc ends at (17.605, 11.224). This step reaches (16.11, 12.718), and both points
            // lie on x + y ≈ 28.83, the cut on the far side of the slash.
            lineToRelative(-1.495f, 1.494f)
            arcToRelative(4.44f, 4.44f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.068f, 3.512f)
            curveToRelative(-1.066f, 2.348f, -3.666f, 3.108f, -5.725f, 2.281f)
            close()
        }
        path(
            stroke = SolidColor(Color(0xFFFFFEFA)),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
        ) {
            moveTo(20.505f, 13.528f)
            curveToRelative(0.438f, 2.192f, -0.88f, 7.016f, -4.302f, 8.154f)
            moveTo(3.5f, 15.503f)
            curveToRelative(-0.5f, -2.5f, 0.5f, -5f, 2.5f, -7f)
        }
        path(
            stroke = SolidColor(Color(0xFFFFFEFA)),
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Round,
        ) {
            moveTo(2f, 11.503f)
            curveToRelative(0f, -1.5f, 1f, -2.5f, 1.5f, -3f)
        }
    }.build()
}

/**
 * The getter builds a new six-entry map on each read. Each value is a lambda, so looking up a key
 * builds only the icon it names, on the first call. An unknown key yields null from Map.get.
 */
val ComposeVectors.LiquidAmountMop.idNameToComposeVector: Map<String, () -> ImageVector>
    get() = mapOf(
        "liquid_amount_mop_light" to { ComposeVectors.LiquidAmountMop.Light },
        "liquid_amount_mop_high" to { ComposeVectors.LiquidAmountMop.High },
        "liquid_amount_mop_generic" to { ComposeVectors.LiquidAmountMop.Generic },
        "liquid_amount_mop_none" to { ComposeVectors.LiquidAmountMop.None },
        "liquid_amount_mop_normal" to { ComposeVectors.LiquidAmountMop.Normal },
        "liquid_amount_mop_smart_scrub_off" to { ComposeVectors.LiquidAmountMop.SmartScrubOff },
    )
