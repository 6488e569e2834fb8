/*
 * Shows a modal dialog with an image and two full-width buttons for a mop pad alert. Each way out
 * calls one of the alert's callbacks and then hide, so the caller can clear its state.
 */
@file:JvmName("MopPadAlertDialogKt")

package com.ixvetix.home.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.sharedresources.MR
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.primemodels.common.primelogger
import dev.icerock.moko.resources.compose.painterResource

@Composable
fun MopPadAlertDialog(alert: OnboardingType.MopPadAlert, hide: () -> Unit) {
    // This runs on every recomposition, not only when the dialog first appears.
    log("Displaying MopPadAlertDialog")
    AlertDialog(
        onDismissRequest = {
            alert.dismiss()
            hide()
        },
        title =
            {
                Image(
                    painter = painterResource(MR.images.mopPadAlert),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                )
            },
        confirmButton = {
            StyledButton(
                modifier = Modifier,
                text = stringResource(R.string.mop_pad_alert_dont_show_again_button),
                variant = ButtonVariant.secondaryMaxWidth,
                onClick = {
                    alert.neverAsk()
                    hide()
                },
            )
        },
        dismissButton = {
            StyledButton(
                modifier = Modifier,
                text = stringResource(R.string.mop_pad_alert_pad_attached_button),
                variant = ButtonVariant.secondaryMaxWidth,
                onClick = {
                    alert.done()
                    hide()
                },
            )
        },
    )
}

/**
 * If primelogger is null, the call is skipped and nothing is logged.
 */
private fun log(message: String) = primelogger?.d("MopPadAlertDialog", message)
