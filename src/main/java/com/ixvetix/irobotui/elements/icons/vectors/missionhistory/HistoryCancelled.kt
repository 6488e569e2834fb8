/*
 * Builds a 24×24 stroke-only icon on first read: a ring of 12 dashes from drawDashedCircle's
 * defaults with an X centered inside, clipped to the viewport and exposed on MissionHistory.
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
import com.ixvetix.irobotui.elements.icons.vectors.VectorBuilderUtils.drawDashedCircle

import kotlin.LazyThreadSafetyMode

private val historyCancelledImage: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "HistoryCanceled", 24.dp, 24.dp, 24f, 24f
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
            // The defaults give radius 11 and stroke 2 around (12, 12), so the dashes' outer edge
            // reaches the viewport edge.
            drawDashedCircle()
            addPath(
                stroke = SolidColor(Color(0xFF1A1A19)),
                strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Square, // Sharp ends
                pathData = PathBuilder().apply {
                    // "X" symbol
                    moveToRelative(9.5f, 14.5f)
                    // The path starts at the origin, so the first move lands on (9.5, 14.5); the
                    // X's diagonals cross at (12, 12), and square caps extend each end by 1 unit.
                    lineToRelative(5f, -5f)
                    moveToRelative(-5f, 0f)
                    lineToRelative(5f, 5f)
                }.nodes
            )
        }
    }.build()
}

internal val MissionHistory.historyCancelled: ImageVector
    get() = historyCancelledImage
