/*
 * Defines every destination of a map-edit bottom sheet as one sealed, serializable hierarchy.
 * Screens that need no input are singleton objects. Screens tied to a zone, room, carpet or
 * furniture item are data classes that carry that item's id and any extra choice. Because each
 * member is annotated for kotlinx.serialization, a destination can be encoded together with its
 * arguments, and the sealed type lets a when over destinations be checked for exhaustiveness.
 */
package com.ixvetix.home.navigation

import com.ixvetix.common.ui.bridge.MFFurnitureType
import kotlinx.serialization.Serializable

@Serializable
sealed interface MapEditBottomSheetNav {
    @Serializable
    object MapEditOverview : MapEditBottomSheetNav

    @Serializable
    object MapZoneOverview : MapEditBottomSheetNav

    @Serializable
    object ThresholdOverview : MapEditBottomSheetNav

    @Serializable
    object ThresholdAdd : MapEditBottomSheetNav

    @Serializable
    data class ThresholdEdit(
        val zoneId: String,
    ) : MapEditBottomSheetNav

    @Serializable
    object CarpetsOverview : MapEditBottomSheetNav

    @Serializable
    object CarpetAddFromProductBasics : MapEditBottomSheetNav

    /**
     * carpetId is nullable here, while the ids of the other edit destinations are required.
     */
    @Serializable
    data class CarpetEdit(
        val carpetId: String?,
    ) : MapEditBottomSheetNav

    @Serializable
    object CleanZoneOverview : MapEditBottomSheetNav

    @Serializable
    data class CleanZoneAdd(val zoneName: String?) : MapEditBottomSheetNav

    @Serializable
    data class CleanZoneEdit(val zoneId: String) : MapEditBottomSheetNav

    /**
     * NavZoneType must itself have a serializer for this class to compile under the serialization
     * plugin; EditZone below relies on the same thing.
     */
    @Serializable
    data class AddZone(val zoneType: NavZoneType) : MapEditBottomSheetNav

    @Serializable
    data class EditZone(val zoneId: String, val zoneType: NavZoneType) : MapEditBottomSheetNav

    @Serializable
    object RoomSelection : MapEditBottomSheetNav

    @Serializable
    data class RoomEdit(val roomId: String) : MapEditBottomSheetNav

    @Serializable
    data class RoomMerge(val roomId: String): MapEditBottomSheetNav

    @Serializable
    data class RoomSplit(val roomId: String): MapEditBottomSheetNav

    @Serializable
    data class RoomCustomName(val roomId: String, val roomType: String): MapEditBottomSheetNav

    @Serializable
    object FurnitureCategoryOverview : MapEditBottomSheetNav

    @Serializable
    data class FurnitureTypeOverview(val categoryId: String) : MapEditBottomSheetNav

    /**
     * variant is nullable, so a furniture type can be added without choosing one; MFFurnitureType
     * needs a serializer just like NavZoneType.
     */
    @Serializable
    data class FurnitureAdd(
        val categoryId: String,
        val furnitureType: MFFurnitureType,
        val variant: String?
    ): MapEditBottomSheetNav

    @Serializable
    data class FurnitureEdit(val furnitureId: String): MapEditBottomSheetNav

    @Serializable
    object RotateMap : MapEditBottomSheetNav

    @Serializable
    object EditMapName : MapEditBottomSheetNav

    /**
     * Both fields and the shouldReturnToEdit flag travel inside the route, so they are encoded
     * with the destination instead of being passed separately.
     */
    @Serializable
    data class EditCleanZoneName(
        val cleanZoneId: String?,
        val cleanZoneName: String?,
        val shouldReturnToEdit: Boolean
    ) : MapEditBottomSheetNav

    @Serializable
    data class RoomNameSuggestions(val roomId: String): MapEditBottomSheetNav

    @Serializable
    data class RoomNameCategoryType(val roomId: String): MapEditBottomSheetNav

    /**
     * Returns the destination itself, so any member can be used directly wherever a route is
     * expected: objects yield their singleton, and data classes yield their own instance with its
     * arguments.
     */
    val route: MapEditBottomSheetNav
        get() = this
}
