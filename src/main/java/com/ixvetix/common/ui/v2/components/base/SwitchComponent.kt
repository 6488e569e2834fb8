/*
 * Wraps the Material 3 Switch in one fixed IRobotColor scheme, so callers pass only the checked
 * state, the enabled flag, a change callback and an optional modifier. Four previews render each
 * combination of checked and enabled.
 */
package com.ixvetix.common.ui.v2.components.base

import androidx.compose.foundation.background
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.common.ui.v2.theme.IRobotColor

/**
 * The switch holds no state of its own: isChecked is passed straight through, so the switch moves
 * only when the caller updates isChecked from onCheckedChange. Thumb and track colors swap between
 * states, with a backgroundPrimary thumb on an accentPrimary track when checked and an
 * accentPrimary thumb on an accentSecondary20 track when unchecked.
 */
@Composable
fun SwitchComponent(
    isChecked: Boolean,
    isEnabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) = Switch(
    checked = isChecked,
    onCheckedChange = onCheckedChange,
    modifier = modifier,
    enabled = isEnabled,
    colors = SwitchDefaults.colors(
        checkedThumbColor = IRobotColor.backgroundPrimary,
        checkedTrackColor = IRobotColor.accentPrimary,
        checkedBorderColor = IRobotColor.accentPrimary,
        uncheckedThumbColor = IRobotColor.accentPrimary,
        uncheckedTrackColor = IRobotColor.accentSecondary20,
        uncheckedBorderColor = IRobotColor.accentPrimary,
        disabledCheckedThumbColor = IRobotColor.backgroundPrimary,
        disabledCheckedTrackColor = IRobotColor.backgroundTertiary,
        disabledCheckedBorderColor = IRobotColor.backgroundTertiary,
        disabledUncheckedThumbColor = IRobotColor.foregroundTertiary,
        disabledUncheckedTrackColor = IRobotColor.backgroundPrimary,
        disabledUncheckedBorderColor = IRobotColor.backgroundTertiary,
    ),
)

@Preview
@Composable
private fun PreviewSwitchComponentCheckedEnabled() {
    // The backgroundPrimary background puts the switch on the same color as its checked thumb.
    SwitchComponent(
        isChecked = true,
        isEnabled = true,
        onCheckedChange = {},
        modifier = Modifier.background(IRobotColor.backgroundPrimary),
    )
}

@Preview
@Composable
private fun PreviewSwitchComponentCheckedDisabled() {
    // When disabled, the checked thumb stays backgroundPrimary but sits on a backgroundTertiary
    // track.
    SwitchComponent(
        isChecked = true,
        isEnabled = false,
        onCheckedChange = {},
        modifier = Modifier.background(IRobotColor.backgroundPrimary),
    )
}

@Preview
@Composable
private fun PreviewSwitchComponentUncheckedEnabled() {
    SwitchComponent(
        isChecked = false,
        isEnabled = true,
        onCheckedChange = {},
        modifier = Modifier.background(IRobotColor.backgroundPrimary),
    )
}

@Preview
@Composable
private fun PreviewSwitchComponentUncheckedDisabled() {
    // The disabled unchecked track is backgroundPrimary, the same as this background, so only the
    // backgroundTertiary border and the foregroundTertiary thumb stand out.
    SwitchComponent(
        isChecked = false,
        isEnabled = false,
        onCheckedChange = {},
        modifier = Modifier.background(IRobotColor.backgroundPrimary),
    )
}
