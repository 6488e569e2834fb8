/*
 * Adds a dashed circle to an ImageVector.Builder as one short stroked arc path per dash. The
 * circle is split into equal angle segments: even indices become dashes and odd ones are left as
 * gaps. Each dash's end points come from cos and sin of its angles, and its arc follows the circle
 * because both radii equal the circle's radius.
 */
package com.ixvetix.irobotui.elements.icons.vectors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder

internal object VectorBuilderUtils {
    fun ImageVector.Builder.drawDashedCircle(
        centerX: Float = 12f,
        centerY: Float = 12f,
        radius: Float = 11f,
        color: Color = Color(0xFF1A1A19),
        strokeWidth: Float = 2f,
        totalSegments: Int = 24
    ) {
        // With the defaults, 360 / 24 = 15° per segment and a 7.5° offset, so dashes span
        // -7.5..7.5°, 22.5..37.5° and so on. That gives 12 dashes, the first centered on the
        // positive x axis.
        val segmentAngle = 360f / totalSegments
        val gapAngle = segmentAngle / 2

        // With 0 segments, the float division gives infinity, but this loop never runs, so nothing
        // is added.
        for (i in 0 until totalSegments) {
            if (i % 2 == 0) { // filled segments only
                val startAngle = -gapAngle + i * segmentAngle

                val startX =
                    centerX + radius * kotlin.math.cos(Math.toRadians((startAngle).toDouble()))
                        .toFloat()
                val startY =
                    centerY + radius * kotlin.math.sin(Math.toRadians((startAngle).toDouble()))
                        .toFloat()
                val endX =
                    centerX + radius * kotlin.math.cos(Math.toRadians((startAngle + segmentAngle).toDouble()))
                        .toFloat()
                val endY =
                    centerY + radius * kotlin.math.sin(Math.toRadians((startAngle + segmentAngle).toDouble()))
                        .toFloat()

                addPath(
                    pathData = PathBuilder().apply {
                        moveTo(startX, startY)
                        arcTo(
                            horizontalEllipseRadius = radius,
                            verticalEllipseRadius = radius,
                            theta = 0f,
                            isMoreThanHalf = false,
                            isPositiveArc = true,
                            x1 = endX,
                            y1 = endY
                        )
                    }.nodes,
                    stroke = SolidColor(color),
                    strokeLineWidth = strokeWidth
                )
            }
        }
    }
}
