/*
 * Holds one pending alert and the callback that resolves it. checkOrShowAlert runs a suspend check
 * and, only when it returns false, stores a callback and an alert; Render then draws that alert as
 * a bottom sheet for PlaceOnFloor or MapPadAttached, or as a dialog otherwise. The user's choice
 * invokes the stored callback, which clears the alert, runs action on confirm or onCancel on
 * dismiss, and resets itself to a no-op.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.ixvetix.irobotui.util.text

class DisabledFunctionalityFlow {

    /**
     * Kept in a State so the remembered lambdas below read the current callback when invoked, not
     * one captured at first composition.
     */
    val alertCallback = mutableStateOf<((success: Boolean) -> Unit)>({})
    var alert by mutableStateOf<DisabledFunctionalityAlert?>(null)

    @Composable
    fun Render() {
        val currentAlert = alert ?: return

        if (currentAlert.reason == DisabledFunctionalityReason.PlaceOnFloor || currentAlert.reason == DisabledFunctionalityReason.MapPadAttached) {
            // Keyed on the alert, so each new alert starts with its sheet visible.
            val isSheetVisible = remember(currentAlert) { mutableStateOf(true) }
            ContextualAlertBottomSheet(
                isVisible = isSheetVisible,
                title = text(currentAlert.titleStringResource),
                illustrationResId = currentAlert.imageResource,
                onDismiss = remember(this) { {
                    alertCallback.value(false)
                } }
            )
        } else {
            DisabledFunctionalityAlertDialog(
                alert = currentAlert,
                onDismissRequest = remember(this) {{ alertCallback.value(false) }},
                onConfirm = remember(this) {{ alertCallback.value(true) }}
            )
        }
    }

    suspend fun checkOrShowAlert(
        assetId: String,
        assetName: String,
        type: DisabledFunctionalityAlertType,
        reason: DisabledFunctionalityReason = DisabledFunctionalityReason.Unknown,
        check: suspend () -> Boolean,
        action: () -> Unit,
        onCancel: () -> Unit = {},
    ): Boolean {
        val alreadyDisabled = check()

        if (!alreadyDisabled) {
            // Overwrites any earlier callback, so only the latest alert's action or onCancel can
            // run.
            alertCallback.value = {
                alert = null
                if (it) {
                    action()
                } else {
                    onCancel()
                }
                alertCallback.value = {}
            }
            alert = DisabledFunctionalityAlert(assetId, assetName, type, reason)
        }

        // Returns the check result; true means no alert was raised.
        return alreadyDisabled
    }
}
