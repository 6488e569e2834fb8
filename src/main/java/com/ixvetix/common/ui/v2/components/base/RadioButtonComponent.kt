/*
 * Draws a themed Material 3 radio button that only shows state, plus four previews, one for each
 * selected and enabled combination. Like the checkbox here, it handles no clicks, so the parent
 * row or group must handle the gesture, pass the new isSelected and recompose.
 */
package com.ixvetix.common.ui.v2.components.base

import androidx.compose.foundation.background
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.common.ui.v2.theme.IRobotColor

/**
 * Stateless: selection comes only from isSelected, and modifier goes straight to the RadioButton.
 */
@Composable
fun RadioButtonComponent(
    isSelected: Boolean,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // With onClick null, the button itself responds to no taps. Both disabled colors are
    // backgroundTertiary, so when disabled a selected and an unselected button differ only by the
    // inner dot.
    RadioButton(
        modifier = modifier,
        selected = isSelected,
        onClick = null,
        enabled = isEnabled,
        colors = RadioButtonDefaults.colors(
            selectedColor = IRobotColor.accentPrimary,
            disabledSelectedColor = IRobotColor.backgroundTertiary,
            unselectedColor = IRobotColor.accentSecondary,
            disabledUnselectedColor = IRobotColor.backgroundTertiary,
        ),
    )
}

@Preview
@Composable
private fun PreviewRadioButtonComponentCheckedEnabled() {
    // Each preview paints backgroundPrimary behind the button so that its theme colors show
    // against the app background.
    RadioButtonComponent(
        isSelected = true,
        isEnabled = true,
        modifier = Modifier.background(IRobotColor.backgroundPrimary),
    )
}

@Preview
@Composable
private fun PreviewRadioButtonComponentCheckedDisabled() {
    RadioButtonComponent(
        isSelected = true,
        isEnabled = false,
        modifier = Modifier.background(IRobotColor.backgroundPrimary),
    )
}

@Preview
@Composable
private fun PreviewRadioButtonComponentUncheckedEnabled() {
    RadioButtonComponent(
        isSelected = false,
        isEnabled = true,
        modifier = Modifier.background(IRobotColor.backgroundPrimary),
    )
}

@Preview
@Composable
private fun PreviewRadioButtonComponentUncheckedDisabled() {
    RadioButtonComponent(
        isSelected = false,
        isEnabled = false,
        modifier = Modifier.background(IRobotColor.backgroundPrimary),
    )
}
