/*
 * Draws a tappable list row that leads somewhere, with a forward arrow at its end, on a
 * primary-background surface. The row's text, start image and enabled state come from ListItemData
 * and go to the shared ListItemUtils.Layout, along with the arrow and a click modifier. Each tap
 * goes to listItemData.onClick. The previews show the title-only, short-body, full-width-body and
 * disabled variants.
 */
package com.ixvetix.common.ui.v2.components.listItem

import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.v2.components.media.ImageData
import com.ixvetix.common.ui.v2.theme.IRobotColor

@Composable
fun ListItemNavigationComponent(listItemData: ListItemData) {
    Surface(color = IRobotColor.backgroundPrimary) {
        // The callback gets a nullable Boolean, and null is turned into false, so onClick always
        // receives a non-null value.
        val clickableModifier =
            ListItemUtils.getClickableModifier(listItemData.isEnabled) { listItemData.onClick(it ?: false) }

        // The arguments are positional, so they must stay in the same order as Layout's
        // parameters.
        ListItemUtils.Layout(
            listItemData.title,
            listItemData.body,
            listItemData.isBodyMaxWidth,
            listItemData.startImage,
            {
                // The arrow fills the trailing slot. Its tint changes from accentSecondary to
                // backgroundTertiary when the row is disabled.
                Icon(
                    painterResource(R.drawable.ic_arrow_forward),
                    contentDescription = "",
                    tint = if (listItemData.isEnabled) IRobotColor.accentSecondary else IRobotColor.backgroundTertiary
                )
            },
            listItemData.isEnabled,
            clickableModifier
        )
    }
}

@Preview
@Composable
private fun PreviewListItemNavigationComponent() {
    ListItemNavigationComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = remember { { _: Boolean -> } },
            startImage = ImageData(R.drawable.ic_history_mini, "")
        )
    )
}

@Preview
@Composable
private fun PreviewListItemNavigationComponentBody() {
    ListItemNavigationComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = remember { { _: Boolean -> } },
            body = "Lorem ipsum dolor",
            isBodyMaxWidth = false,
            startImage = ImageData(R.drawable.ic_favorites_mini, "", Color(0xFFD62E48))
        )
    )
}

@Preview
@Composable
private fun PreviewListItemNavigationComponentBodyMaxWidth() {
    ListItemNavigationComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = remember { { _: Boolean -> } },
            body = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum.",
            isBodyMaxWidth = true,
            startImage = ImageData(R.drawable.ic_main_beta, "")
        )
    )
}

@Preview
@Composable
private fun PreviewListItemNavigationComponentBodyDisabled() {
    // This preview has no start image, so it shows only the disabled text and the muted arrow.
    ListItemNavigationComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = remember { { _: Boolean -> } },
            body = "Lorem ipsum dolor",
            isEnabled = false,
        )
    )
}
