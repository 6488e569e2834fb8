/*
 * Shows a modal card that asks the user to confirm an action named by the caller, with Cancel and
 * OK buttons. The dialog never closes itself: it stays on screen for as long as the caller keeps
 * composing it, so both callbacks must remove it from composition.
 */
package com.ixvetix.home.views.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.TextButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

@Composable
fun ConfirmDialog(title: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Back presses and taps outside the card go to the same onDismiss as the Cancel button, so the
    // caller handles all three as one cancel path.
    Dialog(onDismissRequest =  onDismiss) {
        Card(shape = RoundedCornerShape(16.dp)) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(top = 24.dp),
                    fontWeight = FontWeight.Black,
                    color = Color.Black
                )
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Both buttons have a weight of 1, so they split the row's width evenly.
                    TextButton(
                        modifier = Modifier
                            .padding(8.dp)
                            .weight(1f),
                        onClick = onDismiss
                    ) {
                        Text("Cancel")
                    }
                    // Only onConfirm runs here, not onDismiss, so confirming must also hide the
                    // dialog.
                    TextButton(
                        modifier = Modifier
                            .padding(8.dp)
                            .weight(1f),
                        onClick = onConfirm
                    ) {
                        Text("OK")
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun ConfirmDialogPreview() {
    // The callbacks do nothing, so the preview shows the layout but its clicks have no effect.
    ConfirmDialog(title = "Title", onDismiss = {}, onConfirm = {})
}
