package com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ixvetix.primeui.R
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

/**
 * Asks before skipping to the next region of a running mission: names the robot and where it goes
 * next (a region, the end of the mission, or nothing when that is not known yet).
 */
@Composable
fun SkipDialog(
    assetName: StringResource,
    nextRegionTitle: NextRegionResult,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    val next = when (nextRegionTitle) {
        is NextRegionResult.Region -> nextRegionTitle.title.text()
        NextRegionResult.Finish -> stringResource(R.string.finish)
        NextRegionResult.Unknown -> null
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(R.string.skip_confirmation_button)) }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text(stringResource(R.string.cancel)) }
        },
        title = ComposableSingletonsMissionControlsDialogs.skipConfirmationTitle,
        text = {
            Text(
                listOfNotNull(assetName.text(), stringResource(R.string.skip_confirmation_message), next)
                    .filter { it.isNotEmpty() }
                    .joinToString("\n")
            )
        },
    )
}

/** Asks before cancelling a running mission, or the mapping run when [isMapping]. */
@Composable
fun CancelDialog(
    assetName: StringResource,
    isMapping: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    val robot = assetName.text()
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(R.string.cancel_cleaning)) }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text(stringResource(R.string.cancel)) }
        },
        title = {
            Text(
                stringResource(
                    if (isMapping) R.string.cancel_mapping_confirmation_title else R.string.cancel_mission_confirmation_title,
                    robot
                )
            )
        },
    )
}
