/*
 * Draws one list row whose trailing slot holds a checkbox, with the row laid out by
 * ListItemUtils.Layout on a primary-background Surface. The row's checked state, enabled state and
 * click callback all come from the same ListItemData, so the row and the checkbox cannot disagree.
 * The private composables below build rows covering enabled, disabled, checked, unchecked and
 * body-text combinations.
 */
package com.ixvetix.common.ui.v2.components.listItem

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.ixvetix.common.ui.v2.components.base.CheckboxComponent
import com.ixvetix.common.ui.v2.theme.IRobotColor

@Composable
fun ListItemCheckboxComponent(
    listItemData: ListItemData
) {
    Surface(color = IRobotColor.backgroundPrimary) {
        // The modifier takes the same isChecked and isEnabled values that the checkbox gets below.
        // A change to either flag therefore updates the row modifier and the checkbox together.
        // Role.Checkbox is passed so the row carries the checkbox role.
        val modifier = ListItemUtils.getToggleableModifier(
            listItemData.isChecked,
            Role.Checkbox,
            listItemData.onClick,
            isEnabled = listItemData.isEnabled
        )

        ListItemUtils.Layout(
            listItemData.title,
            listItemData.body,
            listItemData.isBodyMaxWidth,
            listItemData.startImage,
            {
                // No click callback is passed to the checkbox. The only handler passed in this
                // function is listItemData.onClick, which goes into the row modifier. The 12.dp
                // start padding keeps the box apart from the title and body.
                CheckboxComponent(
                    listItemData.isChecked,
                    listItemData.isEnabled,
                    Modifier.padding(start = 12.dp)
                )
            },
            listItemData.isEnabled,
            modifier
        )
    }
}

/**
 * Each preview sets only the fields it varies, such as title, onClick, isChecked, isEnabled and
 * body. The other fields keep their ListItemData defaults.
 */
@Composable
private fun PreviewListItemCheckboxComponentEnabledUnchecked() {
    ListItemCheckboxComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = { },
            isChecked = false
        )
    )
}

@Composable
private fun PreviewListItemCheckboxComponentEnabledChecked() {
    ListItemCheckboxComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = { },
            isChecked = true
        )
    )
}

@Composable
private fun PreviewListItemCheckboxComponentDisabledUnchecked() {
    ListItemCheckboxComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = { },
            isEnabled = false,
            isChecked = false
        )
    )
}

@Composable
private fun PreviewListItemCheckboxComponentDisabledChecked() {
    ListItemCheckboxComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = { },
            isEnabled = false,
            isChecked = true
        )
    )
}

@Composable
private fun PreviewListItemCheckboxComponentBodyChecked() {
    ListItemCheckboxComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = { },
            body = "Lorem ipsum dolor",
            isChecked = true
        )
    )
}

@Composable
private fun PreviewListItemCheckboxComponentBodyDisabledChecked() {
    ListItemCheckboxComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = { },
            body = "Lorem ipsum dolor",
            isEnabled = false,
            isChecked = true
        )
    )
}

/**
 * A long body with isBodyMaxWidth set to true shows how Layout handles wrapping text next to the
 * checkbox.
 */
@Composable
private fun PreviewListItemCheckboxComponentBodyMaxWidthChecked() {
    ListItemCheckboxComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            onClick = { },
            body = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum.",
            isChecked = true,
            isBodyMaxWidth = true
        )
    )
}
