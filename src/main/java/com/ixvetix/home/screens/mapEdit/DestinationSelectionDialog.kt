/*
 * Lets the user pick one map-edit destination, or skips the choice when only one exists. An empty
 * list draws nothing. A single destination is selected and dismissed from a LaunchedEffect.
 * Several destinations produce an AlertDialog with one full-width button each. Room buttons are
 * labelled with the room name looked up through selectionEvent when one is found.
 */
package com.ixvetix.home.screens.mapEdit

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.util.text

@Composable
fun DestinationSelectionDialog(
    destinations: List<MapEditBottomSheetNav>,
    onDismissRequest: () -> Unit,
    onDestinationSelected: (MapEditBottomSheetNav) -> Unit,
    selectionEvent: SelectionEvent? = null,
) {
    // Returning before any composable is emitted means no dialog appears and neither callback
    // fires.
    if (destinations.isEmpty()) return

    if (destinations.size == 1) {
        // A single destination needs no choice: select it and close right away
        LaunchedEffect(
            key1 = destinations
        ) {
            // Keyed on the list, so recomposing with an equal list does not select again, while a
            // different one-item list runs the effect anew.
            onDestinationSelected(destinations[0])
            onDismissRequest()
        }
    } else {
        // Only carpet, room and threshold destinations are labelled; any other type throws while
        // the buttons compose.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                destinations.forEach { destination ->
                    val text = when (destination) {
                        is MapEditBottomSheetNav.CarpetEdit -> stringResource(R.string.map_edit_carpet_title)
                        is MapEditBottomSheetNav.RoomEdit -> {
                            // Falls back to the generic rooms label when there is no
                            // selectionEvent, no matching room, or no name.
                            resolveName(selectionEvent, destination.roomId)
                                ?: stringResource(id = R.string.map_edit_edit_rooms)
                        }

                        is MapEditBottomSheetNav.ThresholdEdit -> stringResource(id = R.string.map_edit_threshold_title)
                        else -> throw Exception("Unsupported destination")
                    }

                    StyledButton(
                        modifier = Modifier,
                        text = text,
                        variant = ButtonVariant.secondaryMaxWidth,
                    ) {
                        // Tapping only reports the choice; the dialog stays shown until the caller
                        // removes it or calls onDismissRequest.
                        onDestinationSelected(destination)
                    }
                }
            },
            title = {
                Text(text = stringResource(id = R.string.map_edit_destination_dialog_title))
            },
            text = {
                Text(text = stringResource(id = R.string.map_edit_destination_dialog_body))
            }
        )
    }
}

@Composable
fun resolveName(selectionEvent: SelectionEvent?, roomId: String): String? {
    // Returns null as soon as any step in the chain is null.
    return selectionEvent?.lookUpRoomEvent(roomId)?.name?.text()
}

@Preview
@Composable
fun DestinationSelectionDialogPreview() {
    // No selectionEvent is passed, so the room button shows the fallback label.
    DestinationSelectionDialog(
        destinations = listOf(
            MapEditBottomSheetNav.CarpetEdit(null),
            MapEditBottomSheetNav.RoomEdit(""),
        ),
        onDismissRequest = {},
        onDestinationSelected = {},
    )
}
