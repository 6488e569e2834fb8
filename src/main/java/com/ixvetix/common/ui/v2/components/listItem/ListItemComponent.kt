/*
 * Draws one list row from a ListItemData on a Surface filled with IRobotColor.backgroundPrimary.
 * The title, body, body-width flag, start image and enabled state are passed to
 * ListItemUtils.Layout, which does the actual arrangement. The row fills the available width with
 * 20dp padding on every side. Four previews build sample data for an icon-only row, a short body
 * with a tinted icon, a long full-width body and a disabled row.
 */
package com.ixvetix.common.ui.v2.components.listItem

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.v2.components.media.ImageData
import com.ixvetix.common.ui.v2.theme.IRobotColor

@Composable
fun ListItemComponent(
    listItemData: ListItemData
) {
    Surface(
        color = IRobotColor.backgroundPrimary
    ) {
        // The first four arguments are positional, so they must stay in the same order as Layout's
        // parameters. isEnabled and modifier are named.
        ListItemUtils.Layout(
            listItemData.title,
            listItemData.body,
            listItemData.isBodyMaxWidth,
            listItemData.startImage,
            isEnabled = listItemData.isEnabled,
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
        )
    }
}

@Preview
@Composable
private fun PreviewListItemComponent() {
    val data = ListItemData(
        title = "Lorem ipsum dolor",
        onClick = {},
        startImage = ImageData(R.drawable.ic_history_mini, contentDescription = ""),
    )
    ListItemComponent(data)
}

@Preview
@Composable
private fun PreviewListItemComponentBody() {
    val data = ListItemData(
        title = "Lorem ipsum dolor",
        onClick = {},
        body = "Lorem ipsum dolor",
        isBodyMaxWidth = false,
        startImage = ImageData(
            R.drawable.ic_favorites_mini,
            contentDescription = "",
            tint = Color(0xFFD62E48)
        )
    )
    ListItemComponent(data)
}

@Preview
@Composable
private fun PreviewListItemComponentBodyMaxWidth() {
    val data = ListItemData(
        title = "Lorem ipsum dolor",
        onClick = {},
        body = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum.",
        isBodyMaxWidth = true,
        startImage = ImageData(R.drawable.ic_main_beta, contentDescription = ""),
    )
    ListItemComponent(data)
}

@Preview
@Composable
private fun PreviewListItemComponentBodyDisabled() {
    // This preview sets no startImage, so it shows the disabled row with text only.
    val data = ListItemData(
        title = "Lorem ipsum dolor",
        onClick = {},
        body = "Lorem ipsum dolor",
        isEnabled = false
    )
    ListItemComponent(data)
}
