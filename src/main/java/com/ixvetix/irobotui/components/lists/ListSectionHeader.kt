package com.ixvetix.irobotui.components.lists

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

/**
 * A header component used at the top of a list to denote a section of related items below it.
 * Optionally, this header can have a trailing action button at the end side of the row.
 *
 * @param title The text to display as the section title.
 * @param modifier Modifiers for styling.
 * @param color The color of the title for the section header.
 * @param trailingButton An optional component that can be displayed at the end side of the row.
 */
@Composable
public fun ListSectionHeader(
    title: StringResource,
    modifier: Modifier = Modifier,
    color: Color = localColorScheme.current.contentPrimary,
    trailingButton: @Composable (() -> Unit)? = null,
) {
    // Both children set their own alignment, so each is vertically centred in the fixed xl height
    // and the contentAlignment default does not place them. The row does not grow with larger
    // title text.
    Box(
        modifier = modifier
            .height(Sizes.Spacing.xl),
        contentAlignment = Alignment.TopStart,
    ) {
        // Displays the title of the section.
        StyledText(
            text = title.text(),
            textStyle = StyledTypography.Title.s,
            modifier = Modifier.align(Alignment.CenterStart),
            color = color,
            fontWeight = FontWeight.Bold,
        )

        // If the trailing button is provided, displays it to the end side of the row.
        trailingButton?.let {
            // The trailing content is constrained to an l-sized square pinned to the end edge. It
            // shares the Box with the title rather than sitting beside it in a row.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(Sizes.Spacing.l),
            ) {
                // Invoking the slot inside this Box applies the size constraint to whatever the
                // caller supplies.
                it()
            }
        }
    }
}

@Preview
@Composable
private fun PageSectionHeaderPreview() {
    OasisPreviewTheme {
    }
}
