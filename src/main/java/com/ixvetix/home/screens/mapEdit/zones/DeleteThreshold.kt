/*
 * Deletes a threshold by id through the threshold editing model, as a suspend call.
 */
package com.ixvetix.home.screens.mapEdit.zones

import com.ixvetix.home.mapEdit.models.MapThresholdEditing

internal suspend inline fun deleteThreshold(
    editing: MapThresholdEditing,
    zoneId: String,
) {
    editing.deleteThreshold(zoneId)
}
