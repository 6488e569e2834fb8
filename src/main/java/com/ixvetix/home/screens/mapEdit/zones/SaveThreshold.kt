/*
 * Saves a threshold from the proposed polygon held in Compose state. isEditing chooses between
 * updating the threshold with this id and adding a new one, and zoneId is unused when adding.
 */
package com.ixvetix.home.screens.mapEdit.zones

import androidx.compose.runtime.MutableState

import com.ixvetix.home.mapEdit.models.MapThresholdEditing
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.primemodels.common.primelogger

internal suspend inline fun saveThreshold(
    proposedPolygon: MutableState<Geometry.Polygon?>,
    isEditing: Boolean,
    editing: MapThresholdEditing,
    zoneId: String,
    event: MapEditScreenEvent
) {
    // The state value is read once so that the null check and the save see the same polygon.
    val polygon = proposedPolygon.value
    if (polygon != null) {
        if (isEditing) {
            editing.updateThreshold(
                zoneId,
                polygon,
            )
        } else {
            editing.addThreshold(polygon)
        }
    } else {
        // With no polygon, nothing is saved; a warning toast and a debug log line follow.
        event.showToast(ToastStyle.WARNING)
        primelogger?.d("EditThresholdView", "proposed zone is null")
    }
}
