/*
 * Draws a horizontal progress bar from a percentage and a ProgressBarStyle. An outer rounded track
 * in the style's background colour holds an inner rounded fill in its foreground colour, and the
 * fill's width follows the percentage. Both colours come from the scheme read from
 * localColorScheme, and a preview stacks one bar for every style.
 */
package com.ixvetix.irobotui.components.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme

@Composable
fun ProgressBar(percentage: Int, style: ProgressBarStyle, modifier: Modifier = Modifier) {
    val colorScheme = localColorScheme.current
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(Sizes.Radius.full))
            .background(style.background(colorScheme))
            .fillMaxWidth()
    ) {
        // The fill's fixed height also sets the track's height, since the outer Box sets none, and
        // clipping the fill again rounds its own ends.
        Box(
            modifier = Modifier
                .widthIn(min = Sizes.Spacing.s)
                .fillMaxWidth(percentage.coerceIn(0, 100) / 100f)
                .height(Sizes.Spacing.s)
                .clip(RoundedCornerShape(Sizes.Radius.full))
                .background(style.foreground(colorScheme))
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun Preview() {
    OasisPreviewTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            with(ProgressBarStyle.entries) {
                forEach {
                    ProgressBar(90, it)
                }
            }
        }
    }

}
