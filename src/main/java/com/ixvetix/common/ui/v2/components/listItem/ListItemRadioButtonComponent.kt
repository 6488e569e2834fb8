/*
 * Draws a list row with a radio button at its end, taking all its content and state from one
 * ListItemData. ListItemUtils builds a toggleable modifier for the whole row and lays out the
 * title, body and start image. The trailing RadioButtonComponent sits in the layout's end slot.
 * The same isChecked and isEnabled values feed both the row modifier and the radio button, so the
 * row's semantics and the drawn button always show the same selected and enabled state. The
 * previews show unchecked and checked rows, enabled and disabled, with and without a body.
 */
package com.ixvetix.common.ui.v2.components.listItem

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.common.ui.v2.components.base.RadioButtonComponent
import com.ixvetix.common.ui.v2.theme.IRobotColor

/**
 * Has no state of its own, so the caller must change listItemData.isChecked in onClick for the
 * selection to move.
 */
@Composable
internal fun ListItemRadioButtonComponent(
    listItemData: ListItemData,
) {
    // The Surface paints the primary background behind the row's content.
    Surface(color = IRobotColor.backgroundPrimary) {

        // The whole row is made toggleable with the radio-button role, so taps anywhere on it call
        // onClick while enabled and accessibility services announce the row as one radio button.
        val listItemModifier = ListItemUtils.getToggleableModifier(
            isSelected = listItemData.isChecked,
            role = Role.RadioButton,
            onClick = listItemData.onClick,
            isEnabled = listItemData.isEnabled,
        )

        // isEnabled is passed to the layout as well as to the modifier, so the layout gets the
        // same enabled state the modifier uses to decide whether taps call onClick.
        ListItemUtils.Layout(
            title = listItemData.title,
            body = listItemData.body,
            isBodyMaxWidth = listItemData.isBodyMaxWidth,
            startImage = listItemData.startImage,
            endComposable = {
                RadioButtonComponent(
                    isSelected = listItemData.isChecked,
                    isEnabled = listItemData.isEnabled,
                    modifier = Modifier.padding(start = 12.dp),
                )
            },
            isEnabled = listItemData.isEnabled,
            modifier = listItemModifier,
        )
    }
}

// Previews ---

@Preview
@Composable
private fun PreviewListItemRadioButtonComponentEnabledUnchecked() {
    // Leaves isEnabled, body and image unset, so ListItemData's defaults decide them.
    ListItemRadioButtonComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            isChecked = false,
            onClick = {},
        )
    )
}

@Preview
@Composable
private fun PreviewListItemRadioButtonComponentEnabledChecked() {
    ListItemRadioButtonComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            isChecked = true,
            onClick = {},
        )
    )
}

/**
 * When disabled, the row's modifier does not call onClick, and the radio button gets the same
 * disabled state.
 */
@Preview
@Composable
private fun PreviewListItemRadioButtonComponentDisabledUnchecked() {
    ListItemRadioButtonComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            isEnabled = false,
            isChecked = false,
            onClick = {},
        )
    )
}

@Preview
@Composable
private fun PreviewListItemRadioButtonComponentDisabledChecked() {
    ListItemRadioButtonComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            isEnabled = false,
            isChecked = true,
            onClick = {},
        )
    )
}

@Preview
@Composable
private fun PreviewListItemRadioButtonComponentBodyChecked() {
    ListItemRadioButtonComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            body = "Lorem ipsum dolor",
            isChecked = true,
            onClick = {},
        )
    )
}

@Preview
@Composable
private fun PreviewListItemRadioButtonComponentBodyDisabledChecked() {
    ListItemRadioButtonComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            body = "Lorem ipsum dolor",
            isEnabled = false,
            isChecked = true,
            onClick = {},
        )
    )
}

/**
 * A long body with isBodyMaxWidth set to true shows how the layout handles wrapped text.
 */
@Preview
@Composable
private fun PreviewListItemRadioButtonComponentBodyMaxWidthChecked() {
    ListItemRadioButtonComponent(
        ListItemData(
            title = "Lorem ipsum dolor",
            body = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum.",
            isBodyMaxWidth = true,
            isChecked = true,
            onClick = {},
        )
    )
}
