/*
 * Fetches the configured room types, sorts them by type and publishes them with a fixed "other"
 * entry appended.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo

/**
 * @see MapEditAggregateModel#loadRoomTypes
 */
internal class MapEditAggregateModelLoadRoomTypes(
    private val model: MapEditAggregateModel
) {
    suspend operator fun invoke() {
        val configuredRoomTypes = model.fetchRoomTypes()
        val livedRoomTypes = configuredRoomTypes.sortedBy { it.type }
        // Added after sorting, so it is always last; it is appended even if the fetched list
        // already has this type.
        val otherRoomType = RoomTypeModel(
            titleId = "pmap_custom_region_other",
            type = P2MapRoomInfo.RoomType.Value.OTHER.raw
        )
        model._roomTypesModel.value = livedRoomTypes + otherRoomType
    }
}
