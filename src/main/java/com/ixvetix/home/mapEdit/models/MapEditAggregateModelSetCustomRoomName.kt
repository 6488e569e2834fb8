package com.ixvetix.home.mapEdit.models

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapRoomMetadata

/**
 * @see MapEditAggregateModel#setCustomRoomName
 */
internal class MapEditAggregateModelSetCustomRoomName(
    private val name: String,
    private val type: P2MapRoomInfo.RoomType.Value?,
    private val model: MapEditAggregateModel,
    private val roomId: String
) {
    suspend operator fun invoke() {
    // Logs the requested type even when the capability check below drops it.
    log("setRoomName with name: $name, type: $type")

    // The room type is only sent when the capability allows editing room types; otherwise it stays null.
    val roomType = if (model.mapEditCapability?.roomTypesEdit() == true) {
        type
    } else {
        null
    }
    // getOrThrow rethrows a failed update, so setMap only receives a map from a successful call.
    val map = model.mapEditing.setRoomMetadata(
        model.mapId,
        P2MapRoomMetadata(roomId, name, roomType)
    ).getOrThrow()
    model.setMap(map)
}
}
