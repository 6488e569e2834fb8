/*
 * Shows an alert dialog asking the user to confirm deleting a map. The caller decides when it
 * appears and handles the outcome through the two callbacks.
 */
package com.ixvetix.primeui.modules.mapedit.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme

@Composable
fun MapEditDeleteDialog(
    onDismissRequest: () -> Unit,
    onConfirmRequest: () -> Unit,
) {
    // The Cancel button and a dismissal from outside the buttons both call onDismissRequest, so
    // the caller treats them the same way.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = onConfirmRequest,
            ) {
                Text(text = "Delete")
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismissRequest,
            ) {
                Text(text = "Cancel")
            }
        },
        title = {
            Text(text = "Delete map")
        },
    )
}

@Preview
@Composable
private fun MapEditDeleteDialogPreview() = OasisPreviewTheme {
    // Uses empty callbacks so the dialog can render in the preview.
    MapEditDeleteDialog(onDismissRequest = {}, onConfirmRequest = {})
}
