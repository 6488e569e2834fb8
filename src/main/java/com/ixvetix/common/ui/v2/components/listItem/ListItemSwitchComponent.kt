/*
 * Draws one list row whose end slot holds a switch, with every displayed value and the callback
 * taken from a single ListItemData. The row, its text and the switch all read the same isEnabled
 * flag. The previews render the checked, unchecked, disabled and body variants.
 */
package com.ixvetix.common.ui.v2.components.listItem

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.common.ui.v2.components.base.SwitchComponent
import com.ixvetix.common.ui.v2.theme.IRobotColor

/**
 * No state is held here; the checked value is read from listItemData on each composition, so the
 * switch shows a new position only when the caller passes data with a different isChecked.
 */
@Composable
fun ListItemSwitchComponent(
    listItemData: ListItemData,
) {
    // The Surface paints backgroundPrimary behind the whole row, so the row does not show whatever
    // lies beneath it.
    Surface(color = IRobotColor.backgroundPrimary) {
        // listItemData.onClick is passed to the switch as its change callback, so toggling runs
        // the item's click handler. The 12dp start padding keeps the switch apart from the text,
        // and the row spans the full width with 20dp padding on every side.
        ListItemUtils.Layout(
            title = listItemData.title,
            body = listItemData.body,
            isBodyMaxWidth = listItemData.isBodyMaxWidth,
            startImage = listItemData.startImage,
            endComposable = {
                SwitchComponent(
                    isChecked = listItemData.isChecked,
                    isEnabled = listItemData.isEnabled,
                    onCheckedChange = listItemData.onClick,
                    modifier = Modifier.padding(start = 12.dp),
                )
            },
            isEnabled = listItemData.isEnabled,
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
        )
    }
}

/**
 * The first four previews cover both checked states, each with isEnabled left at its default and
 * with isEnabled set to false.
 */
@Preview
@Composable
private fun PreviewListItemSwitchComponentEnabledUnchecked() {
    ListItemSwitchComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = { },
            isChecked = false,
        ),
    )
}

@Preview
@Composable
private fun PreviewListItemSwitchComponentEnabledChecked() {
    ListItemSwitchComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = { },
            isChecked = true,
        ),
    )
}

@Preview
@Composable
private fun PreviewListItemSwitchComponentDisabledUnchecked() {
    ListItemSwitchComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = { },
            isChecked = false,
            isEnabled = false,
        ),
    )
}

@Preview
@Composable
private fun PreviewListItemSwitchComponentDisabledChecked() {
    ListItemSwitchComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = { },
            isChecked = true,
            isEnabled = false,
        ),
    )
}

@Preview
@Composable
private fun PreviewListItemSwitchComponentBodyChecked() {
    ListItemSwitchComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = { },
            body = "Lorem ipsum dolor",
            isChecked = true,
        ),
    )
}

@Preview
@Composable
private fun PreviewListItemSwitchComponentBodyDisabledChecked() {
    ListItemSwitchComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = { },
            body = "Lorem ipsum dolor",
            isChecked = true,
            isEnabled = false,
        ),
    )
}

/**
 * Pairs isBodyMaxWidth with a two-sentence body so the flag's effect on a long body can be
 * checked.
 */
@Preview
@Composable
private fun PreviewListItemSwitchComponentBodyMaxWidthChecked() {
    ListItemSwitchComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = { },
            body = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. " +
                "Fusce a felis vitae urna molestie rutrum.",
            isBodyMaxWidth = true,
            isChecked = true,
        ),
    )
}
