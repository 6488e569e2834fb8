/*
 * Draws loading indicators in two ways. The Spinner getter builds a new 20 by 20 vector on each
 * read: a static grey ring and a filled green three-quarter band. Each of the band's four corners
 * passes through rotatePoint with the pair from rememberAnimatedRotation, so any turning lives in
 * the path coordinates. GradientSpinner instead draws one fixed sweep-gradient arc and spins the
 * whole Canvas layer with an infinite linear transition.
 */
package com.ixvetix.irobotui.elements.icons.vectors

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.util.rememberAnimatedRotation
import com.ixvetix.irobotui.util.rotatePoint

val ComposeVectors.GeneralIcons.Spinner: ImageVector
    @Composable
    get() {
        // Both values go unchanged into every rotatePoint call, so the band's corners move as one.
        val (r, rC) = rememberAnimatedRotation()

        return ImageVector.Builder(
            name = "ActivityProgress",
            defaultWidth = SpinnerSize,
            defaultHeight = SpinnerSize,
            viewportWidth = 20f,
            viewportHeight = 20f,
        ).apply {
            val cx = 10f
            val cy = 10f
            // Background ring
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(cx, cy)
                    moveToRelative(-9f, 0f)
                    // Starting from (1, 10), the circle is split into two half arcs because an arc
                    // whose start and end coincide draws nothing. Radius 9 with a 2-unit stroke
                    // spans radius 8 to 10, touching the viewport edges.
                    arcToRelative(9f, 9f, 0f, isMoreThanHalf = true, isPositiveArc = true, 18f, 0f)
                    arcToRelative(9f, 9f, 0f, isMoreThanHalf = true, isPositiveArc = true, -18f, 0f)
                }.nodes,
                stroke = SolidColor(Color(0xFFD6D1C2)),
                strokeLineWidth = 2f,
            )
            // Rotating segment, its points turned around the center
            addPath(
                pathData = PathBuilder().apply {
                    // Unrotated, the band lies between radius 7 (P1, P2) and radius 5 (P3, P4),
                    // inside the ring's inner edge at radius 8.
                    val start = rotatePoint(cx, cy, r, rC, 17f, 10f)                  // P1
                    moveTo(start.first, start.second)

                    val a1 = rotatePoint(cx, cy, r, rC, 10f, 17f)                  // P2
                    // P1 and P2 are a quarter turn apart, so the large-arc flag takes the other
                    // 270 degrees.
                    arcTo(7f, 7f, 0f, true, false, a1.first, a1.second)  // massive

                    val b1 = rotatePoint(cx, cy, r, rC, 10f, 15f)                  // P3
                    lineTo(b1.first, b1.second)

                    val b2 = rotatePoint(cx, cy, r, rC, 15f, 10f)                  // P4
                    // The flipped sweep flag retraces those 270 degrees in reverse, so the band
                    // closes without crossing itself.
                    arcTo(5f, 5f, 0f, true, true, b2.first, b2.second) // inner arc

                    close() // line back to P1
                }.nodes,
                fill = SolidColor(Color(0xFF366341)),
            )
        }.build()
    }

/**
 * One dp per viewport unit.
 */
private val SpinnerSize = 20.dp

@Composable
public fun GradientSpinner(
    modifier: Modifier = Modifier,
    size: Dp = 20.dp,
    stroke: Dp = 2.dp,
    color: Color = Color(0xFF366341),
    durationMillis: Int = 5000
) {

    // 1. Define the Infinite Animation
    val infiniteTransition = rememberInfiniteTransition(label = "")

    // Runs linearly from 0 to 360 and restarts each cycle; 360 and 0 are the same orientation, so
    // the loop shows no jump.
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing
            )
        ),
        label = ""
    )

    // Sweep gradient fractions map to angles clockwise from 3 o'clock, as drawArc's angles do.
    // 0.10 is 36 degrees and 0.95 is 342 degrees, so alpha rises along the arc, which stops at 330
    // degrees.
    Canvas(
        modifier = modifier
            .size(size)
            .graphicsLayer {
                // Reading angle inside this block updates only the layer each frame, without
                // recomposing or redrawing the arc.
                rotationZ = angle
            }
    ) {
        val strokeWidth = stroke.toPx()

        // Calculate arc dimensions
        // Adjust inset to ensure stroke fits inside the bounds
        val arcSize = androidx.compose.ui.geometry.Size(
            width = this.size.width - strokeWidth,
            height = this.size.height - strokeWidth
        )
        // The arc is inset by half a stroke so the centered stroke stays inside the bounds. For
        // example, a 20 px canvas with a 2 px stroke gives an 18 by 18 box at (1, 1).
        val topLeft = Offset(strokeWidth / 2, strokeWidth / 2)

        // 2. Define the Gradient & Draw
        // We use a sweep gradient that fades out to transparent to create the "spinner" effect
        drawArc(
            brush = Brush.sweepGradient(
                0.00f to color.copy(alpha = 0f),
                0.10f to color.copy(alpha = 0f),
                0.95f to color,
                0.96f to color.copy(alpha = 0f), // immediate cut-off
                1.00f to color.copy(alpha = 0f),
            ),
            startAngle = 0f,
            sweepAngle = 330f, // Leave a 30 degree gap
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
        )
    }
}
