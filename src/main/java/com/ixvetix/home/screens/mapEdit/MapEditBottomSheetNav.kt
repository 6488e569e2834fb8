/*
 * Lists the destinations that the map-editing bottom sheet can show, as one closed set of cases.
 * Screens without parameters are objects, while screens tied to a room, zone, furniture item or
 * category are data classes holding the ids and types they need. Because the interface is sealed,
 * a when over it can cover every case without an else branch.
 */
package com.ixvetix.home.screens.mapEdit

import com.ixvetix.home.navigation.NavZoneType

sealed interface MapEditBottomSheetNav {
    /**
     * Each case returns itself as its route, so two data-class routes with equal arguments, such
     * as RoomEdit("a") twice, compare equal.
     */
    val route: MapEditBottomSheetNav
        get() = this

    object MapEditOverview : MapEditBottomSheetNav

    data class RoomEdit(val roomId: String) : MapEditBottomSheetNav

    object RoomSelection : MapEditBottomSheetNav

    data class RoomNameCategoryType(val roomId: String) : MapEditBottomSheetNav

    data class RoomNameSuggestions(val roomId: String) : MapEditBottomSheetNav

    data class RoomCustomName(val roomId: String, val roomType: String) : MapEditBottomSheetNav

    /**
     * Both the id and the name are nullable, so this case can be built without either value.
     */
    data class EditCleanZoneName(
        val cleanZoneId: String?,
        val cleanZoneName: String?,
        val shouldReturnToEdit: Boolean
    ) : MapEditBottomSheetNav

    data class RoomMerge(val roomId: String) : MapEditBottomSheetNav

    data class RoomSplit(val roomId: String) : MapEditBottomSheetNav

    data class AddZone(val zoneType: NavZoneType) : MapEditBottomSheetNav

    data class EditZone(val zoneId: String, val zoneType: NavZoneType) : MapEditBottomSheetNav

    object EditMapName : MapEditBottomSheetNav

    object RotateMap : MapEditBottomSheetNav

    data class FurnitureTypeOverview(val categoryId: String) : MapEditBottomSheetNav

    data class FurnitureEdit(val furnitureId: String) : MapEditBottomSheetNav

    data class FurnitureAdd(
        val categoryId: String,
        val furnitureType: String,
        val variant: String?
    ) : MapEditBottomSheetNav

    object FurnitureCategoryOverview : MapEditBottomSheetNav

    object MapZoneOverview : MapEditBottomSheetNav

    object CleanZoneOverview : MapEditBottomSheetNav

    data class CleanZoneEdit(val zoneId: String) : MapEditBottomSheetNav

    data class CleanZoneAdd(val zoneName: String?) : MapEditBottomSheetNav

    object ThresholdOverview : MapEditBottomSheetNav

    data class ThresholdEdit(val zoneId: String) : MapEditBottomSheetNav

    object ThresholdAdd : MapEditBottomSheetNav
}
