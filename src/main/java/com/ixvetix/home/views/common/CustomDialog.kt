/*
 * Shows a yes/no confirmation popup with a title, a description and Cancel and Confirm buttons.
 * ConfirmationDialog puts the card drawn by CustomDialog inside a Compose Dialog window, passing
 * the same MutableState and callback down. Neither function reads openDialogCustom.value; they
 * only set it to false, so the caller must compose the dialog only while that flag is true for
 * closing to take effect.
 */
package com.ixvetix.home.views.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * Draws only the card content, not a window. Every way out of it (Cancel or Confirm) sets the
 * shared flag to false, and only Confirm runs callBack.
 */
@Composable
fun CustomDialog(
    openDialogCustom: MutableState<Boolean>,
    headerTitle: String,
    description: String,
    callBack: () -> Unit
){
    val shape = RoundedCornerShape(10.dp)

    Card(
        modifier = Modifier.padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 10.dp),
        shape = shape
    ) {
        Column(modifier = Modifier.background(Color.White)) {
            // Only the title and description scroll, so a long description cannot push the button
            // row, which sits outside this column, out of view.
            Column(modifier = Modifier
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
            ){
                // The title is limited to two lines and cut with an ellipsis; the description
                // below has no line limit and relies on the scrolling instead.
                Text(
                    text = headerTitle,
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.labelLarge
                )

                Text(
                    text = description,
                    modifier = Modifier
                        .padding(start = 25.dp, top = 10.dp, end = 25.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {

                // Cancel closes the dialog without calling callBack.
                TextButton(
                    onClick = {
                        openDialogCustom.value = false
                    }
                ) {
                    Text(
                        text = "Cancel",
                        style = MaterialTheme.typography.labelMedium
                    )
                }

                // callBack runs before the flag is cleared, so if callBack throws, the flag stays
                // true and the dialog remains open.
                TextButton(
                    onClick = {
                        callBack()
                        openDialogCustom.value = false
                    }
                )
                {
                    Text(
                        text = "Confirm",
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
    }
}

/**
 * Wraps CustomDialog in a Dialog window whose dismiss request, such as a back press or a tap
 * outside, closes it the same way Cancel does, without calling callBack.
 */
@Composable
fun ConfirmationDialog(
    openDialogCustom: MutableState<Boolean>,
    headerTitle: String,
    description: String,
    callBack: () -> Unit
){
    Dialog(
        onDismissRequest = {
            openDialogCustom.value = false
        }
    ) {
        CustomDialog(
            openDialogCustom = openDialogCustom,
            headerTitle = headerTitle,
            description = description,
            callBack = callBack
        )
    }
}
