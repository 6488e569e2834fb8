/*
 * Draws a themed Material 3 checkbox that only shows state, plus four previews, one for each
 * checked and enabled combination. Colors come from IRobotColor. The checkbox handles no clicks,
 * so the enclosing component must handle the gesture, flip isChecked and recompose.
 */
package com.ixvetix.common.ui.v2.components.base

import androidx.compose.foundation.background
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.common.ui.v2.theme.IRobotColor

/**
 * Stateless: the box shows isChecked as given and never changes it. modifier is applied directly
 * to the Checkbox, so size and click handling set by the caller land on the box itself.
 */
@Composable
fun CheckboxComponent(
    isChecked: Boolean,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // Disabled checked and disabled unchecked share backgroundTertiary, so when disabled only the
    // checkmark tells the two states apart. Enabled checked uses accentPrimary and enabled
    // unchecked uses accentSecondary.
    Checkbox(
        modifier = modifier,
        checked = isChecked,
        onCheckedChange = null, // according to docs: If null, then this is assumed to be a part of a larger component that handles toggling through its own gesture handling logic.
        enabled = isEnabled,
        colors = CheckboxDefaults.colors(
            checkedColor = IRobotColor.accentPrimary,
            disabledCheckedColor = IRobotColor.backgroundTertiary,
            checkmarkColor = IRobotColor.backgroundPrimary,
            uncheckedColor = IRobotColor.accentSecondary,
            disabledUncheckedColor = IRobotColor.backgroundTertiary,
        ),
    )
}

@Composable
@Preview
private fun PreviewCheckboxComponentCheckedEnabled() {
    // Previews paint backgroundPrimary behind the box, the same color as the checkmark, so the
    // mark appears as a cut-out of the page background.
    CheckboxComponent(
        isChecked = true,
        isEnabled = true,
        modifier = Modifier.background(IRobotColor.backgroundPrimary),
    )
}

@Composable
@Preview
private fun PreviewCheckboxComponentCheckedDisabled() {
    CheckboxComponent(
        isChecked = true,
        isEnabled = false,
        modifier = Modifier.background(IRobotColor.backgroundPrimary),
    )
}

@Composable
@Preview
private fun PreviewCheckboxComponentUncheckedEnabled() {
    CheckboxComponent(
        isChecked = false,
        isEnabled = true,
        modifier = Modifier.background(IRobotColor.backgroundPrimary),
    )
}

@Composable
@Preview
private fun PreviewCheckboxComponentUncheckedDisabled() {
    CheckboxComponent(
        isChecked = false,
        isEnabled = false,
        modifier = Modifier.background(IRobotColor.backgroundPrimary),
    )
}
