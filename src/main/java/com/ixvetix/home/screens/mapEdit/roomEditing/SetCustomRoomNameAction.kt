/*
 * Saves one room's custom name, paired with the room type of the selected label.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

import androidx.compose.runtime.State
import com.ixvetix.home.mapEdit.models.MapRoomEditing
import com.ixvetix.home.mapEdit.models.RoomLabelModel

class SetCustomRoomNameAction(
    private val mapRoomEditing: MapRoomEditing,
    private val roomId: String,
    private val selectedTitle: String?,
    private val selectedState: State<RoomLabelModel?>
) {

    suspend operator fun invoke() {
        // A null title is sent as an empty name, and the call still runs.
        val name = (selectedTitle ?: "")
        // The State is read when the action runs, so this is the latest selection's type, or null.
        val type = selectedState.value?.roomType
        mapRoomEditing.setCustomRoomName(roomId, name, type)
    }
}
