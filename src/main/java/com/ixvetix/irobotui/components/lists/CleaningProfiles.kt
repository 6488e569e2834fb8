/*
 * Draws a wrapping row of small buttons, one per label in buttons, with the same spacing between
 * columns and between rows. The button whose list position equals selectedIndex uses the primary
 * variant and every other button uses the secondary one. The selection is not stored here. A tap
 * only reports that button's index through onClick, so the caller must pass the new selectedIndex
 * back in for the highlight to move.
 */
package com.ixvetix.irobotui.components.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.resource
import com.ixvetix.irobotui.util.text

@Composable
fun CleaningProfiles(
    buttons: List<StringResource>,
    selectedIndex: Int,
    onClick: (index: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = Sizes.Spacing.M),
        horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.S),
        verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.S)
    ) {
        // The index here is the list position. An out-of-range selectedIndex, such as -1, matches
        // no button, so every button shows the secondary variant.
        buttons.forEachIndexed { index, title ->
            StyledButton(
                modifier = Modifier,
                variant = if (index == selectedIndex) {
                    ButtonVariant.primaryTiny
                } else {
                    ButtonVariant.secondaryTiny
                },
                label = title.text(),
                onClick = { onClick(index) },
            )
        }
    }
}

@Composable
@Preview
private fun CleaningProfilesPreview() = OasisPreviewTheme {
    // With selectedIndex = 2, the third label, STANDARD, is drawn as primary and the other four as
    // secondary.
    CleaningProfiles(
        buttons = listOf(
            "OFF".resource,
            "QUIET".resource,
            "STANDARD".resource,
            "HIGH".resource,
            "MAX".resource,
        ),
        selectedIndex = 2,
        onClick = {}
    )
}
