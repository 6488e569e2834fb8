/*
 * Saves the polygon drawn for a carpet: with a null carpet id it adds a new carpet, otherwise it
 * replaces that carpet's geometry.
 */
package com.ixvetix.home.screens.mapEdit.carpets

import androidx.compose.runtime.MutableState
import com.ixvetix.home.mapEdit.models.MapCarpetsEditing
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.primemodels.common.primelogger

internal suspend fun saveProposedCarpet(
    proposedPolygon: MutableState<Geometry.Polygon?>,
    carpetId: String?,
    mapEditing: MapCarpetsEditing,
    mapEditScreenEvent: MapEditScreenEvent,
) {
    // Copied into a local so the null check can smart-cast it, which MutableState.value cannot be.
    val polygon = proposedPolygon.value
    if (polygon != null) {
        if (carpetId == null) {
            mapEditing.addCarpet(polygon)
        } else {
            mapEditing.updateCarpet(carpetId, polygon)
        }
    } else {
        // With no polygon nothing is saved: the user sees a warning toast, and a debug line is
        // logged only if primelogger is set.
        mapEditScreenEvent.showToast(ToastStyle.WARNING)
        primelogger?.d("EditZoneView", "proposed carpet geometry is null")
    }
}
