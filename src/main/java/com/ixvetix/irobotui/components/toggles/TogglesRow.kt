package com.ixvetix.irobotui.components.toggles

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.text

/**
 * A horizontally scrollable [LazyRow] displaying a series of toggle buttons.
 *
 * @param settings Configuration bundle for the toggles, including the list of [ToggleItem]s, the [ToggleVariant], and the [ToggleStyle].
 * @param onSelectionChange Callback invoked with the toggle items when a toggle is clicked and the settings allow changes.
 * @param modifier Modifier for the row container.
 */
@Composable
fun TogglesRow(
    settings: TogglesRowSettings,
    onSelectionChange: (List<ToggleItem>) -> Unit,
    modifier: Modifier = Modifier
) {
    // With fillMaxWidth, SpaceBetween spreads the items across the row when they all fit. It has
    // no effect once the row scrolls.
    LazyRow(
        modifier = modifier
            .fillMaxWidth(),

        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Each button reports the whole list, not just the clicked item. The clicked item's state
        // has already been flipped when the list is passed up.
        items(settings.toggleItems) { item ->
            ToggleButton(
                item = item,
                variant = settings.variant,
                style = settings.style,
                isChangeable = settings.isChangeable,
                onSelectionChange = {
                    if (settings.isChangeable) onSelectionChange(settings.toggleItems)
                }
            )
        }
    }
}

/**
 * Composable representing a single toggle button.
 *
 * It handles its own visual state (colors, borders, text) based on its enabled and selection state
 * and the provided [ToggleStyle].
 *
 * @param item The item holding the label and selection state for this toggle.
 * @param variant The visual variant containing sizing and typography constants.
 * @param style The color logic for different item states.
 * @param isChangeable Whether the user can interact with this toggle.
 * @param modifier Modifier for spacing/layout override.
 * @param onSelectionChange Callback invoked after the toggle's selection has been flipped by a click.
 */
@Composable
fun ToggleButton(
    item: ToggleItem,
    variant: ToggleVariant,
    style: ToggleStyle,
    isChangeable: Boolean,
    modifier: Modifier = Modifier,
    onSelectionChange: (ToggleItem) -> Unit = {}
) {
    val colorScheme = localColorScheme.current
    // Recomputed only when enabled or selection changes. Reading isSelected.value here also makes
    // the button recompose when that state is written elsewhere.
    val currentColors = remember(item.isEnabled, item.isSelected.value) {
        when {
            // Disabled is checked first, so a disabled item that is still selected shows disabled
            // colors.
            !item.isEnabled -> style.disabledColors
            item.isSelected.value -> style.selectedColors
            else -> style.defaultColors
        }
    }

    // All three colors share the same tween length, so background, border and text change together
    // when the state switches.
    val backgroundColor by animateColorAsState(
        targetValue = currentColors.backgroundColor(colorScheme),
        animationSpec= tween(variant.animationDuration)
    )

    val borderColor by animateColorAsState(
        targetValue = currentColors.borderColor(colorScheme),
        animationSpec= tween(variant.animationDuration)
    )

    val textColor by animateColorAsState(
        targetValue = currentColors.textColor(colorScheme),
        animationSpec= tween(variant.animationDuration)
    )

    // Clip comes before clickable so the press ripple stays inside the shape. Background and
    // border take the shape directly, so clip order does not affect them.
    Box(
        modifier = modifier
            .size(variant.size)
            .background(
                color = backgroundColor,
                shape = variant.borderShape
            )
            .border(
                width = variant.borderWidth,
                color = borderColor,
                shape = variant.borderShape
            )
            .clip(variant.borderShape)
            .clickable(
                enabled = item.isEnabled && isChangeable,
                onClick = {
                    if (isChangeable){
                        // Flips the shared selection state in place before notifying, so the
                        // callback already sees the new value. Nothing here clears other items, so
                        // several can end up selected at once.
                        item.isSelected.value = !item.isSelected.value
                        onSelectionChange(item)
                    }
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        StyledText(
            text = item.label.text(),
            textStyle = variant.textStyle(),
            color = textColor
        )
    }
}

/**
 * Preview for standard toggles row.
 */
@Preview(name = ">>>XLarge toggles", device = "spec:width=1440px,height=2560px,dpi=320")
@Preview(showBackground = false, showSystemUi = false, name = ">>>Default toggles")
@Composable
fun TogglesRowPreview() {
    // Both previews set isChangeable to false, so clicks neither flip state nor reach the
    // callback.
    OasisAppTheme {
        TogglesRow(
            TogglesRowSettings(
                toggleItems = listOf(
                    ToggleItem("Not Visited", true, true),
                    ToggleItem("Traveling", false, true),
                    ToggleItem("Visited", false, true),
                ),
                variant = ToggleVariant.CircleStyle,
                style = ToggleStyle.outlined,
                isChangeable = false
            ),
            onSelectionChange = {}
        )

        TogglesRow(
            TogglesRowSettings(
                toggleItems = listOf(
                    ToggleItem("1", true, true),
                    ToggleItem("2", false, true),
                    ToggleItem("3", false, true),
                ),
                variant = ToggleVariant.SquareStyle,
                style = ToggleStyle.filled,
                isChangeable = false
            ),
            onSelectionChange = {}
        )
    }
}
