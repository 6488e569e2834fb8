/*
 * Draws a full-width strip, 108 dp tall, whose background fades from the surface background color
 * at zero alpha at the top to the same color fully opaque at the bottom. Whatever it is drawn over
 * blends into the surface toward its lower edge.
 */
package com.ixvetix.irobotui.components.spaceoverviewcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme

private val MAP_BOTTOM_HEIGHT = 108.dp

@Composable
fun MapBottom(modifier: Modifier = Modifier) {
    val scheme = LocalColorScheme.current

    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .height(MAP_BOTTOM_HEIGHT)
                .background(
                    brush =
                        Brush.verticalGradient(
                            colors = listOf(scheme.surface.bg.copy(alpha = 0f), scheme.surface.bg),
                        ),
                )
    )
}

@Preview
@Composable
private fun MapBottomPreview() {
    OasisPreviewTheme { MapBottom() }
}
