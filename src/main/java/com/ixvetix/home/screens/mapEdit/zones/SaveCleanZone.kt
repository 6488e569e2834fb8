/*
 * Saves an edited clean zone by reading the proposed polygon from Compose state and passing it,
 * with the zone id and name, to the editing model. If there is no polygon, the user is warned
 * instead.
 */
package com.ixvetix.home.screens.mapEdit.zones

import androidx.compose.runtime.MutableState

import com.ixvetix.home.mapEdit.models.MapCleanZoneEditing
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.primemodels.common.primelogger

internal suspend inline fun saveCleanZone(
    proposedPolygon: MutableState<Geometry.Polygon?>,
    editing: MapCleanZoneEditing,
    zoneId: String,
    cleanZoneName: String,
    event: MapEditScreenEvent
) {
    // The state value is read once so that the null check and the update see the same polygon.
    val polygon = proposedPolygon.value
    if (polygon != null) {
        editing.updateCleanZone(
            zoneId,
            cleanZoneName,
            polygon,
        )
    } else {
        // With no polygon, nothing is saved; a warning toast and a debug log line follow.
        event.showToast(ToastStyle.WARNING)
        primelogger?.d("EditZoneView", "proposed zone is null")
    }
}
