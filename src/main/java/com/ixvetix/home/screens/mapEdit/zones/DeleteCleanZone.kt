/*
 * Deletes a clean zone by id through the clean-zone editing model, as a suspend call.
 */
package com.ixvetix.home.screens.mapEdit.zones

import com.ixvetix.home.mapEdit.models.MapCleanZoneEditing

internal suspend inline fun deleteCleanZone(
    editing: MapCleanZoneEditing,
    zoneId: String,
) {
    editing.deleteCleanZone(zoneId)
}
