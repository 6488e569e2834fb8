/*
 * Deletes one stored zone by id, choosing the MapZoneEditing delete call from the zone type given
 * at construction.
 */
package com.ixvetix.home.screens.mapEdit.zones

import com.ixvetix.home.mapEdit.models.MapZoneEditing
import com.ixvetix.home.navigation.NavZoneType

class DeleteZoneAction(
    private val zoneType: NavZoneType,
    private val mapZoneEditing: MapZoneEditing,
    private val zoneId: String
) {
    suspend operator fun invoke() {
        // Zone types other than no-mop and keep-out reach the empty branch, so nothing is deleted.
        when (zoneType) {
            NavZoneType.NO_MOP_ZONE -> mapZoneEditing.deleteNoMopZone(zoneId)
            NavZoneType.KEEP_OUT_ZONE -> mapZoneEditing.deleteKeepOutZone(zoneId)
            else -> {}
        }
    }
}
