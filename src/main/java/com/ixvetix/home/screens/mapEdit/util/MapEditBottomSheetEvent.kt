/*
 * Hands one MapEditViewModel to bottom-sheet code as nine narrow interface views, so each sheet
 * can depend only on the editing capability it needs. All nine properties refer to the same view
 * model instance, so a change made through one is seen through the others.
 */
package com.ixvetix.home.screens.mapEdit.util

import com.ixvetix.home.mapEdit.MapEditEvent
import com.ixvetix.home.mapEdit.MapEditViewModel
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.mapEdit.models.MapCarpetsEditing
import com.ixvetix.home.mapEdit.models.MapCleanZoneEditing
import com.ixvetix.home.mapEdit.models.MapFurnitureEditing
import com.ixvetix.home.mapEdit.models.MapMetadataEditing
import com.ixvetix.home.mapEdit.models.MapRoomEditing
import com.ixvetix.home.mapEdit.models.MapThresholdEditing
import com.ixvetix.home.mapEdit.models.MapZoneEditing

class MapEditBottomSheetEvent(
    mapEditViewModel: MapEditViewModel
) {
    /**
     * Assigned with no conversion, so the view model must implement every one of these interfaces.
     */
    val mapEditEvent: MapEditEvent = mapEditViewModel
    val selectionEvent: SelectionEvent = mapEditViewModel
    val mapMetadataEditing: MapMetadataEditing = mapEditViewModel
    val mapRoomEditing: MapRoomEditing = mapEditViewModel
    val mapCleanZoneEditing: MapCleanZoneEditing = mapEditViewModel
    val mapCarpetsEditing: MapCarpetsEditing = mapEditViewModel
    val mapZoneEditing: MapZoneEditing = mapEditViewModel
    val mapFurnitureEditing: MapFurnitureEditing = mapEditViewModel
    val mapThresholdEditing: MapThresholdEditing = mapEditViewModel
}
