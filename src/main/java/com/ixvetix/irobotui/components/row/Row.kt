/*
 * Shows RowView in light and dark preview modes, stacking five rows from top to bottom in one
 * column. Each row adds one more optional input to the previous one: first only a title, then an
 * icon, a subtitle, a beta badge and finally an accessory icon. Every row is built and then drawn
 * by calling Body with the same enabled state and dynamic type size. Only the horizontal size
 * class changes between rows.
 */
package com.ixvetix.irobotui.components.row

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.irobotui.elements.icons.Icons

@Composable
@Preview(name = "LightPreview", backgroundColor = 15, showBackground = true)
@Preview(name = "DarkPreview",showBackground =true, backgroundColor = 15,  uiMode = UI_MODE_NIGHT_YES)
fun PreviewRowView() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This is the smallest case, with only a title, so it shows how the row lays out when the
        // optional slots are empty.
        RowView(
            modifier = Modifier,
            title = "Placeholder",
        ).Body(
            isEnabled = true,
            dynamicTypeSize = 4,
            horizontalSizeClass = 1
        )
        RowView(
            modifier = Modifier,
            icon = Icons.Features.history,
            title = "Placeholder",
        ).Body(
            isEnabled = true,
            dynamicTypeSize = 4,
            horizontalSizeClass = 1
        )
        // This row is the only one that passes horizontalSizeClass 0 instead of 1, so it shows the
        // title and subtitle pair under the other size class.
        RowView(
            modifier = Modifier,
            icon = Icons.Features.history,
            title = "Placeholder",
            subtitle = "Subtitle Placeholder",
        ).Body(
            isEnabled = true,
            dynamicTypeSize = 4,
            horizontalSizeClass = 0
        )
        RowView(
            modifier = Modifier,
            icon = Icons.Features.history,
            title = "Placeholder",
            subtitle = "Subtitle Placeholder",
            badge = Icons.Badging.beta,
        ).Body(
            isEnabled = true,
            dynamicTypeSize = 4,
            horizontalSizeClass = 1
        )

        // This row fills every optional input, including the accessory icon, and is the fullest
        // layout shown.
        RowView(
            modifier = Modifier,
            icon = Icons.Features.history,
            title = "Placeholder",
            subtitle = "Subtitle Placeholder",
            badge = Icons.Badging.beta,
            accessoryIcon = Icons.Features.favorites
        ).Body(
            isEnabled = true,
            dynamicTypeSize = 4,
            horizontalSizeClass = 1
        )
    }
}
