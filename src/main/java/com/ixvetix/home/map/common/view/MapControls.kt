package com.ixvetix.home.map.common.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.IconButton

/**
 * To be used to present the map controls.
 * The controls presented will depend on the content of the view, therefore some controls may be
 * shown, or not depending on the use case.
 *
 * @param modifier for Composable
 * @param showMapLegend to show, or not the map legend button
 * @param onMapLegendClick called when the map legend button is clicked
 * @param showCenterMap to show, or not the center map button
 * @param onMapCenterClick called when the center map button is clicked
 * @param onCloseClick called when the close button is clicked
 * @param isForTopBar to change the icon colors and paddings depending on which bar is being used, top bar or
 * bottom bar; the close button is only shown on the top bar.
 *
 */
@Composable
fun MapControls(
    modifier: Modifier = Modifier,
    showMapLegend: Boolean = true,
    onMapLegendClick: () -> Unit = {},
    showCenterMap: Boolean = true,
    onMapCenterClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    isForTopBar: Boolean = true,
) {

    // All three buttons share this padding: none on the top bar, Sizes.Spacing.m on the bottom
    // bar. Their start and end paddings are none, so this is also the only gap between adjacent
    // buttons.
    val buttonContentPadding =
        if (isForTopBar) Sizes.Spacing.none else Sizes.Spacing.m
    // Padding comes before fillMaxWidth, so the outer insets sit within the full width.
    // Arrangement.End then packs the buttons at the end edge in source order: center, legend,
    // close.
    Row(
        modifier = modifier
            .padding(
                horizontal = Sizes.Spacing.l,
                vertical = Sizes.Spacing.s
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // With both show flags false on the bottom bar, the Row stays empty but still takes full
        // width and its vertical padding.
        if (showCenterMap) {
            // Transparent on the top bar and Secondary on the bottom bar, the same rule as the
            // legend button.
            IconButton(
                iconId = R.drawable.ic_center_map,
                verticalPadding = buttonContentPadding,
                iconPadding = Sizes.Spacing.none,
                onClick = onMapCenterClick,
                variant = if (isForTopBar) ButtonVariant.Transparent else ButtonVariant.Secondary,
                startPadding = Sizes.Spacing.none,
                endPadding = Sizes.Spacing.none
            )
        }

        if (showMapLegend) {
            IconButton(
                iconId = R.drawable.ic_map_legend,
                verticalPadding = buttonContentPadding,
                iconPadding = Sizes.Spacing.none,
                onClick = onMapLegendClick,
                variant = if (isForTopBar) ButtonVariant.Transparent else ButtonVariant.Secondary,
                startPadding = Sizes.Spacing.none,
                endPadding = Sizes.Spacing.none
            )
        }
        // The close button exists only on the top bar, so onCloseClick is never invoked when
        // isForTopBar is false.
        if (isForTopBar) {
            IconButton(
                iconId = R.drawable.ic_navigation_close,
                verticalPadding = buttonContentPadding,
                iconPadding = Sizes.Spacing.none,
                onClick = onCloseClick,
                variant = ButtonVariant.Transparent,
                startPadding = Sizes.Spacing.none,
                endPadding = Sizes.Spacing.none
            )
        }
    }
}

@Preview(name = "Map Controls", group = "TopBar")
@Composable
fun MapTopAllControlsPreview() {
    MapControls(
        showMapLegend = true,
        showCenterMap = true
    )
}

@Preview(name = "Map Controls: Without map legend", group = "TopBar")
@Composable
fun MapTopCenterControlsPreview() {
    MapControls(
        showMapLegend = false,
        showCenterMap = true
    )
}

@Preview(name = "Map Controls: Without map center", group = "TopBar")
@Composable
fun MapTopLegendControlsPreview() {
    MapControls(
        showMapLegend = true,
        showCenterMap = false
    )
}

/**
 * Bottom-bar previews show no close button, since isForTopBar is false.
 */
@Preview(name = "Map Controls", group = "BottomBar")
@Composable
fun MapBottomAllControlsPreview() {
    MapControls(
        showMapLegend = true,
        showCenterMap = true,
        isForTopBar = false
    )
}

@Preview(name = "Map Controls: Without map legend", group = "BottomBar")
@Composable
fun MapBottomCenterControlsPreview() {
    MapControls(
        showMapLegend = false,
        showCenterMap = true,
        isForTopBar = false
    )
}

@Preview(name = "Map Controls: Without map center", group = "BottomBar")
@Composable
fun MapBottomLegendControlsPreview() {
    MapControls(
        showMapLegend = true,
        showCenterMap = false,
        isForTopBar = false
    )
}
