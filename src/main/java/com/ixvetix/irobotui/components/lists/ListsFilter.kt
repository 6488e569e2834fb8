/*
 * Draws a full-width row of single-line text tabs, one per string resource, and keeps the selected
 * position in a caller-owned MutableIntState. Clicking a tab writes its index into that state.
 * Each tab reads the state both when composing its color and when drawing its underline, so a
 * change recolors and redraws the tabs. The preview supplies three tabs and remembered state
 * starting at 0.
 */
package com.ixvetix.irobotui.components.lists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

/**
 * [ListsFilter] is a row of clickable text tabs.
 * The selected tab draws a brand-colored bottom border.

 * @param modifier The [Modifier] to apply to this layout.
 * @param tabIndex The mutable state of the active tab index.
 * @param tabs The list of string resources for the tabs.
 *
 */
@Composable
fun ListsFilter(
    tabIndex: MutableIntState,
    tabs: List<StringResource>,
    modifier: Modifier = Modifier
) {

    // Read once during composition and captured by the draw lambda, since drawBehind runs outside
    // composition and cannot read composition locals.
    val colorScheme = LocalColorScheme.current

    // SpaceBetween puts the first tab at the start and the last at the end; a single tab sits at
    // the start.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Tabs are matched by position, not by resource, so equal resources still select
        // separately; an index outside 0 until tabs.size highlights none.
        tabs.forEachIndexed { index, tab ->
            StyledText(
                text = tab.text(),
                textStyle = StyledTypography.labelL,
                textAlign = TextAlign.Start,
                color = if (index == tabIndex.intValue) {
                    colorScheme.contentPrimary
                } else {
                    colorScheme.contentDisabled
                },
                maxLines = 1,
                modifier = Modifier
                    .clickable { tabIndex.intValue = index }
                    .height(Sizes.Spacing.L + Sizes.Spacing.Xs)
                    .drawBehind {
                        // Reading the state inside the draw block lets a selection change trigger
                        // a redraw of the underline.
                        if (index == tabIndex.intValue) {
                            // With height L + Xs, the strip starts at height − Xs and fills the
                            // bottom Xs; placed before padding, it spans the padded width.
                            drawRect(
                                color = colorScheme.borderBrand,
                                topLeft = Offset(0f, size.height - Sizes.Spacing.Xs.toPx()),
                                size = Size(size.width, Sizes.Spacing.Xs.toPx())
                            )
                        }
                    }
                    .padding(start = Sizes.Spacing.S, end = Sizes.Spacing.S)
            )
        }
    }
}

@Preview
@Composable
private fun ListsFilterPreview() {
    OasisPreviewTheme {
        // The preview remembers its own state, so clicks there switch tabs.
        ListsFilter(
            tabIndex = remember { mutableIntStateOf(0) },
            tabs = listOf(
                StringResource(StringKey.ALL_LISTS),
                StringResource(StringKey.QUICK_LISTS),
                StringResource(StringKey.MY_LISTS)
            )
        )
    }
}
