/*
 * Draws a vertical stack of buttons from a list of ButtonData and reports the stack's measured
 * height in dp to an optional callback. The background is either a gradient that fades from
 * transparent into the theme's primary background or fully transparent. A parent can use the
 * reported height to reserve matching space below scrolling content the sheet overlaps, as the
 * gradient preview does with a trailing Spacer. The previews show one and two buttons and both
 * backgrounds laid over a 640dp list.
 */
package com.ixvetix.common.ui.v2.components.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixvetix.common.ui.v2.theme.IRobotColor

@Composable
fun ButtonSheetComponent(
    buttonData: List<ButtonData>,
    gradientBackground: Boolean = true,
    onHeightChange: ((Dp) -> Unit)? = null,
) {
    // Density is read from the composition so the pixel height converts to dp at the current
    // screen's density.
    val density = LocalDensity.current
    Column(
        modifier = Modifier
            .onGloballyPositioned { coordinates ->
                onHeightChange?.invoke(with(density) { coordinates.size.height.toDp() })
            }
            .background(
                if (gradientBackground) {
                    // The stops go from transparent at the top to solid backgroundPrimary at 70%
                    // of the height, and that colour holds for the remaining 30% behind the lower
                    // part of the sheet.
                    Brush.verticalGradient(
                        0.0f to Color.Transparent,
                        0.7f to IRobotColor.backgroundPrimary,
                    )
                } else {
                    // Two transparent stops draw nothing, so whatever lies behind the sheet shows
                    // through.
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent, Color.Transparent
                        )
                    )
                }
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Buttons appear in list order from top to bottom with 12dp between them. An empty list
        // leaves only the padding, which is 40dp tall.
        buttonData.forEach {
            ButtonComponent(buttonData = it)
        }
    }
}

@Preview
@Composable
private fun PreviewButtonSheetComponentOneButton() {
    ButtonSheetComponent(
        listOf(
            ButtonData(
                title = "Primary",
                style = ButtonStyle.Primary,
                onClick = {},
            )
        )
    )
}

@Preview
@Composable
private fun PreviewButtonSheetComponentTwoButtons() {
    ButtonSheetComponent(
        listOf(
            ButtonData(
                title = "Secondary",
                style = ButtonStyle.Secondary,
                onClick = {},
            ), ButtonData(
                title = "Primary",
                style = ButtonStyle.Primary,
                onClick = {},
            )
        )
    )
}

@Preview
@Composable
private fun PreviewButtonSheetComponentGradientBackground() {
    // The height starts at 0dp and is replaced by the value from onHeightChange, which recomposes
    // the trailing Spacer at the sheet's size.
    var height: Dp by remember { mutableStateOf(0.dp) }
    Box(
        Modifier
            .height(640.dp)
            .background(IRobotColor.backgroundPrimary),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxHeight()
        ) {
            items(20) { index ->
                Text(
                    text = "Item $index",
                    modifier = Modifier.padding(8.dp)
                )
            }
            item {   // The space below so it could scroll up by the height of button component
                Spacer(Modifier.height(height))
            }
        }
        // This Box is declared after the list inside the same parent, so it is drawn on top of the
        // list, pinned to the bottom edge.
        Box(
            modifier = Modifier.align(Alignment.BottomCenter)
        ) {
            ButtonSheetComponent(
                listOf(
                    ButtonData(
                        title = "Secondary",
                        style = ButtonStyle.Secondary,
                        onClick = {},
                    ), ButtonData(
                        title = "Primary",
                        style = ButtonStyle.Primary,
                        onClick = {},
                    )
                ), onHeightChange = { height = it }
            )
        }
    }
}

@Preview
@Composable
private fun PreviewButtonSheetComponentTransparentBackground() {
    // There is no trailing Spacer here, so the last list items stay under the transparent sheet
    // and show through behind the buttons.
    Box(
        Modifier
            .height(640.dp)
            .background(IRobotColor.backgroundTertiary),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxHeight()
        ) {
            items(20) { index ->
                Text(
                    text = "Item $index",
                    modifier = Modifier.padding(8.dp)
                )
            }
        }
        Box(
            modifier = Modifier.align(Alignment.BottomCenter)
        ) {
            ButtonSheetComponent(
                listOf(
                    ButtonData(
                        title = "Secondary",
                        style = ButtonStyle.Secondary,
                        onClick = {},
                    ), ButtonData(
                        title = "Primary",
                        style = ButtonStyle.Primary,
                        onClick = {},
                    )
                ), gradientBackground = false
            )
        }
    }
}
