/*
 * Shows two identical, always-checked settings rows stacked in a column with a spacer between
 * them, using fixed literal titles and empty toggle callbacks.
 */
package com.ixvetix.irobotui.components.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.util.StringResource

@Composable
fun SettingsListItemColumn() {
    Column {
        SettingsListItem(
            modifier = Modifier
                .padding(Sizes.Spacing.M),
            title = StringResource.Value("Setting"),
            checked = true,
            onToggleClick = {})

        // Each row's own padding also applies, so the gap between rows is the first row's bottom
        // padding, plus this spacer, plus the second row's top padding.
        Spacer(
            modifier = Modifier
                .height(Sizes.Spacing.M)
        )

        SettingsListItem(
            modifier = Modifier
                .padding(Sizes.Spacing.M),
            title = StringResource.Value("Setting"),
            checked = true,
            onToggleClick = {})
    }
}
