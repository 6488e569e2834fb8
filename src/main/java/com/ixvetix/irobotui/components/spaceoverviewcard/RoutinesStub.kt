/*
 * Draws a horizontal row of QuickStartElementStub placeholders, one for each entry in
 * mapIconsMockQS.icons. The number of stubs follows that list's size, and the entries themselves
 * are never read.
 */
package com.ixvetix.irobotui.components.spaceoverviewcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.irobotui.components.quickstart.QuickStartElementStub
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme

@Composable
fun RoutinesStub(
    modifier: Modifier = Modifier,
) {
    // Absolute spacing keeps the items in left-to-right order even in right-to-left layouts, with
    // a Sizes.Spacing.S gap between each pair.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Absolute.spacedBy(Sizes.Spacing.S),
        verticalAlignment = Alignment.Top,
    ) {
        // One loading stub per mock quick start icon
        mapIconsMockQS.icons.forEach { _ ->
            QuickStartElementStub()

        }
    }
}

/**
 * Shows the row on a background at a fixed 400dp height.
 */
@Preview(showBackground = true, heightDp = 400)
@Composable
private fun RoutinesStubPreview() {
    OasisPreviewTheme {
        RoutinesStub()
    }
}
