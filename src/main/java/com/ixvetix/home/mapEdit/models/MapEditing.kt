/*
 * Combines the metadata, room, zone, clean zone, carpet, furniture and threshold editing
 * interfaces and adds update().
 */
package com.ixvetix.home.mapEdit.models

interface MapEditing : MapMetadataEditing, MapRoomEditing, MapZoneEditing, MapCleanZoneEditing, MapCarpetsEditing, MapFurnitureEditing, MapThresholdEditing {

    suspend fun update()

}
