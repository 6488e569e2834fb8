package com.ixvetix.irobotui.components.list

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.irobotui.components.toggles.CustomSwitchSimple
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

/**
 * A Composable function that displays a settings item with a switch toggle. It allows users to
 * toggle the state of a setting, and displays the setting's name
 *
 * @param modifier The modifier to be applied to the settings list item, used to adjust size,
 *                 position, or other visual properties of the composable.
 * @param title The resource identifier for the settings item's name.
 * @param checked The current state of the switch toggle (true for checked, false for unchecked).
 * @param onToggleClick The callback function to be invoked when the switch toggle is clicked,
 *                      providing the new toggle state as a parameter.
 */
@Composable
fun SettingsListItem(
    modifier: Modifier,
    title: StringResource,
    checked: Boolean,
    onToggleClick: (Boolean) -> Unit,
) {
    // Keyed on checked, so a new value from the caller replaces the local state, while local
    // toggles show at once without waiting for the caller to pass back a new checked.
    val state = remember(checked) { mutableStateOf(checked) }
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(Sizes.Radius.round))
            .border(
                BorderStroke(
                    width = Sizes.Border.subtle,
                    color = LocalColorScheme.current.borderSecondary,
                ),
                RoundedCornerShape(Sizes.Radius.round)
            )
            .background(
                color = LocalColorScheme.current.surfaceWhite,
                shape = RoundedCornerShape(Sizes.Radius.round)
            )
            .clickable {
                // The whole row toggles too. It flips local state first so the callback gets the
                // new value, e.g. false becomes true and onToggleClick(true) is called.
                state.value = !state.value
                onToggleClick(state.value)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        StyledText(
            text = title.text(),
            textStyle = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(start = Sizes.Spacing.m)
        )
        // Takes all leftover width, pushing the switch to the trailing edge whatever the title
        // length.
        Spacer(Modifier.weight(1f))
        // Row clicks and switch changes write the same state, so both always agree on the shown
        // value.
        CustomSwitchSimple(
            modifier = Modifier.padding(end = Sizes.Spacing.m),
            checkedValue = state.value,
            toggleClick = {
                state.value = it
                onToggleClick(it)
            }
        )
    }
}

@Composable
@Preview
private fun SettingsListItemPreview() {
    OasisPreviewTheme {
    }
}
