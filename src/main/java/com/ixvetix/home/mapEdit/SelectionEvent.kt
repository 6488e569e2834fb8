/*
 * Declares lookups that resolve a selected id into its map model, with one lookup for each kind of
 * map element: rooms, furniture, zones, thresholds and carpets.
 */
package com.ixvetix.home.mapEdit

import com.ixvetix.home.mapEdit.models.CleanZoneModel
import com.ixvetix.home.mapEdit.models.FloorTypeInfo
import com.ixvetix.home.mapEdit.models.FurnitureModel
import com.ixvetix.home.mapEdit.models.KeepOutZoneModel
import com.ixvetix.home.mapEdit.models.NoMopZoneModel
import com.ixvetix.home.mapEdit.models.RoomModel
import com.ixvetix.home.mapEdit.models.ThresholdZoneModel

/**
 * Each result is nullable, so an implementation can report that no model of that kind exists for
 * the given id.
 */
interface SelectionEvent {
    fun lookUpRoomEvent(roomId: String): RoomModel?
    fun lookUpFurnitureEvent(furnitureId: String): FurnitureModel?
    fun lookUpCleanZoneEvent(zoneId: String): CleanZoneModel?
    fun lookUpThresholdEvent(zoneId: String): ThresholdZoneModel?
    fun lookUpKeepOutZoneEvent(zoneId: String): KeepOutZoneModel?
    fun lookUpCarpetEvent(carpetId: String): FloorTypeInfo?
    fun lookUpNoMopZoneEvent(zoneId: String): NoMopZoneModel?
}
