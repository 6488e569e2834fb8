package com.ixvetix.home.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

// When the robot can still vacuum, the dialog offers a vacuum-only option plus cancel;
// otherwise only cancel is shown.
@Composable
fun CantStartMissionDialog(
    robotName: String,
    canVacuumOnly: Boolean = true,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // Back press or an outside tap goes to onDismissRequest, not onCancel, so callers must wire
    // both if they should act alike. The body is left empty because the title carries the whole
    // message.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = {
            StyledText(
                modifier = Modifier.fillMaxWidth(),
                text = text(
                    StringResource.IdArgs(
                        R.string.mopping_not_available,
                        listOf(robotName)
                    )
                ),
                style = MaterialTheme.typography.labelLarge,
                color = LocalColorScheme.current.contentPrimary
            )
        },
        confirmButton = {
            if (canVacuumOnly) {
                // Choosing vacuum-only is the confirm action.
                StyledButton(
                    modifier = Modifier,
                    text = stringResource(R.string.vacuum_only_option),
                    onClick = onConfirm,
                    variant = ButtonVariant.secondaryMaxWidth
                )
            } else {
                // AlertDialog always needs a confirm slot, so without the vacuum-only choice,
                // cancel takes that slot and calls onCancel, not onConfirm.
                StyledButton(
                    modifier = Modifier,
                    text = stringResource(R.string.cancel),
                    onClick = onCancel,
                    variant = ButtonVariant.secondaryMaxWidth
                )
            }
        },
        dismissButton = {
            if (canVacuumOnly) {
                // This stays empty when canVacuumOnly is false, so cancel is never shown twice.
                StyledButton(
                    modifier = Modifier,
                    text = stringResource(R.string.cancel),
                    onClick = onCancel,
                    variant = ButtonVariant.secondaryMaxWidth
                )
            }
        },
        text = {}
    )
}

@Composable
private fun ExitButton(
    modifier: Modifier,
    closeClick: () -> Unit,
) {
    // The Row fills the width and arranges at End so the button sits at the right edge, inset by
    // the end padding.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        StyledButton(
            modifier = Modifier.padding(end = Sizes.Spacing.L),
            text = stringResource(R.string.exit),
            onClick = closeClick,
            variant = ButtonVariant.secondaryTiny
        )
    }
}

/**
 * Every message uses the fixed tag "SpaceDetailsScreen".
 */
private fun log(message: String) = Log.globalLogger.d("SpaceDetailsScreen", message)
