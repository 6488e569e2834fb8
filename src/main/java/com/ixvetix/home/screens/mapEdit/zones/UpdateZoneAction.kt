/*
 * Saves an edited zone shape by reading the polygon held in a Compose state and passing it, with
 * the zone id, to the MapZoneEditing update call for the zone type. When no polygon has been
 * proposed, it shows a warning toast and logs instead of saving.
 */
package com.ixvetix.home.screens.mapEdit.zones

import androidx.compose.runtime.MutableState
import com.ixvetix.common.logging.Log
import com.ixvetix.home.mapEdit.models.MapZoneEditing
import com.ixvetix.home.navigation.NavZoneType
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.maprenderkit.geometry.Geometry

class UpdateZoneAction(
    private val proposedPolygon: MutableState<Geometry.Polygon?>,
    private val zoneType: NavZoneType,
    private val mapZoneEditing: MapZoneEditing,
    private val zoneId: String,
    private val mapEditScreenEvent: MapEditScreenEvent
) {
    suspend operator fun invoke() {
        // The state is read once into a local value, so the update uses that polygon even if the
        // state changes while it runs.
        val editedPolygon = proposedPolygon.value
        if (editedPolygon != null) {
            // Zone types other than no-mop and keep-out are not saved, and no toast is shown for
            // them.
            when (zoneType) {
                NavZoneType.NO_MOP_ZONE -> mapZoneEditing.updateNoMopZone(zoneId, editedPolygon)
                NavZoneType.KEEP_OUT_ZONE -> mapZoneEditing.updateKeepOutZone(zoneId, editedPolygon)
                else -> {}
            }
        } else {
            mapEditScreenEvent.showToast(ToastStyle.WARNING)
            Log.d("EditZoneView", "proposed line is null")
        }
    }
}
