/*
 * Draws one vertical segment of a timeline, 80.dp tall and Sizes.Spacing.L wide, from a
 * TimeLineIconState and a TimeLineProgress. The progress picks the colours. The state chooses
 * between a single full-height line and a set of parts: a top stub, a bottom stub, an edge ring
 * and a centred image. A Canvas behind the content paints the lines and ring, and an Image in the
 * same Box sits in the gap between the stubs.
 */
package com.ixvetix.irobotui.components.timeline

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.painter

@Composable
fun TimeLineIcon(
    state: TimeLineIconState,
    progress: TimeLineProgress,
    modifier: Modifier = Modifier
) {
    // Start and End states get a ring marker and a wider gap above and below the centre.
    val isEdge = state is TimeLineIconState.Start || state is TimeLineIconState.End
    // Past and Now both draw the top stub and ring in the primary colour, and only Future dims
    // them.
    val lineColor = when (progress) {
        TimeLineProgress.Past -> LocalColorScheme.current.contentPrimary
        TimeLineProgress.Now -> LocalColorScheme.current.contentPrimary
        TimeLineProgress.Future -> LocalColorScheme.current.contentDisabled
    }

    // Now already dims the bottom stub, so a Now entry shows a primary top stub and a disabled
    // bottom stub.
    val bottomColor = when (progress) {
        TimeLineProgress.Past -> LocalColorScheme.current.contentPrimary
        else -> LocalColorScheme.current.contentDisabled
    }

    Box(
        modifier = modifier.width(Sizes.Spacing.L).height(80.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The draw lambda is remembered on the values it reads, so it is rebuilt only when one of
        // them changes. matchParentSize gives the Canvas the Box's full 80.dp height.
        Canvas(
            modifier = Modifier.matchParentSize(),
            onDraw = remember(isEdge, state, lineColor, bottomColor) {
                {
                    val strokeWidth = 1.dp.toPx()
                    val width = size.width
                    val height = size.height
                    val centerX = width / 2
                    // centerY is read only by the edge ring, which sits 40.dp down in the 80.dp
                    // box.
                    val centerY = height / 2

                    // Edge icons leave more room around the circle marker
                    val spacerSize =
                        if (isEdge) Sizes.Spacing.XL.toPx() else Sizes.Spacing.L.toPx()

                    if (state.isContinuousLine) {
                        drawLine(
                            color = lineColor,
                            start = Offset(centerX, 0f),
                            end = Offset(centerX, height),
                            strokeWidth = strokeWidth,
                            cap = StrokeCap.Round
                        )
                    } else {
                        // The stubs run from the top edge down to spacerSize and from height minus
                        // spacerSize to the bottom. This leaves a gap of height minus twice
                        // spacerSize around the centre.
                        if (state.showTopLine) {
                            drawLine(
                                color = lineColor,
                                start = Offset(centerX, 0f),
                                end = Offset(x = centerX, y = spacerSize),
                                strokeWidth = strokeWidth,
                                cap = StrokeCap.Round
                            )
                        }

                        if (state.showBottomLine) {
                            drawLine(
                                color = bottomColor,
                                start = Offset(x = centerX, y = height - spacerSize),
                                end = Offset(centerX, height),
                                strokeWidth = strokeWidth,
                                cap = StrokeCap.Round
                            )
                        }

                        // The ring has a 3.dp radius and a 2.dp stroke and is centred in the gap
                        // between the stubs.
                        if (isEdge) {
                            drawCircle(
                                color = lineColor, style = Stroke(
                                    width = 2.dp.toPx()
                                ), radius = 3.dp.toPx(), center = Offset(
                                    centerX, centerY
                                )
                            )
                        }
                    }
                }
            }
        )
        // No image is drawn over a continuous line, and the Box centres the image in the gap.
        if ((!state.isContinuousLine && state.vector != ImageResource.None)) {
            Image(
                painter = state.vector.painter(),
                contentDescription = null,
                modifier = Modifier.size(Sizes.Spacing.L)
            )
        }
    }
}

@PreviewThemes
@Composable
fun TimeLineIconPreview() = OasisPreviewTheme {
}
