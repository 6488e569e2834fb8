/*
 * Builds input lambdas that turn a touch on the map into bottom-sheet destinations. The broad
 * handler hit-tests the touch point against each kind of editable feature that the map capability
 * allows, in a fixed order: keep-out, no-mop, furniture, threshold, clean zone, carpet, then room.
 * It then sends either every room, carpet and threshold hit, or only the first hit. The room
 * handler tests rooms alone and sends the first hit. Each lambda returns true only when it sent
 * something, so a false result leaves the action to other handlers.
 */
package com.ixvetix.home.mapEdit.mapRendering

import com.ixvetix.data.maps.MapEditCommonCapabilities
import com.ixvetix.home.mapEdit.models.CleanZoneModel
import com.ixvetix.home.mapEdit.models.FloorType
import com.ixvetix.home.mapEdit.models.FloorTypeInfo
import com.ixvetix.home.mapEdit.models.FurnitureModel
import com.ixvetix.home.mapEdit.models.KeepOutZoneModel
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.NoMopZoneModel
import com.ixvetix.home.mapEdit.models.RoomModel
import com.ixvetix.home.mapEdit.models.ThresholdZoneModel
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.navigation.NavZoneType
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.helpers.hitTest
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.input.Touch

fun MapDetailsProviding.selectionInputHandler(
    addDestination: (dest: List<MapEditBottomSheetNav>) -> Unit
): (inputAction: InputAction) -> Boolean {
    // The lambda reads the receiver's capability and feature lists on each call, so it sees
    // whatever those properties hold at touch time, not when the handler was built.
    return { inputAction: InputAction ->
        val touchResolvedGeometryId = inputAction.location
        val destinations = mutableListOf<MapEditBottomSheetNav>()

        // Any action that is not a Touch skips every hit test, so destinations stays empty and the
        // lambda returns false.
        if (inputAction is Touch) {
            // A null capability, or one that returns false, skips the category, and a null list
            // counts as empty, so a missing list never throws here.
            if (mapCapability?.kozEdit() == true) {
                (keepOutZones ?: emptyList()).forEach { kozModel ->
                    if (kozModel.geometry.hitTest(
                            x = touchResolvedGeometryId.x,
                            y = touchResolvedGeometryId.y
                        )
                    )
                        // Every overlapping zone is added, not just the first, and the order of
                        // the category blocks decides which entry ends up at index 0.
                        destinations.add(
                            MapEditBottomSheetNav.EditZone(
                                zoneId = kozModel.id,
                                zoneType = NavZoneType.KEEP_OUT_ZONE
                            )
                        )
                }
            }
            if (mapCapability?.nmzEdit() == true) {
                (noMopZones ?: emptyList()).forEach { nmzModel ->
                    if (nmzModel.geometry.hitTest(
                            x = touchResolvedGeometryId.x,
                            y = touchResolvedGeometryId.y
                        )
                    )
                        destinations.add(
                            MapEditBottomSheetNav.EditZone(
                                zoneId = nmzModel.id,
                                zoneType = NavZoneType.NO_MOP_ZONE
                            )
                        )
                }
            }

            if (mapCapability?.furnitureEdit() == true) {
                (furniture ?: emptySet()).forEach { furnitureModel ->
                    if (furnitureModel.geometry.hitTest(
                            x = touchResolvedGeometryId.x,
                            y = touchResolvedGeometryId.y
                        )
                    )
                        destinations.add(
                            MapEditBottomSheetNav.FurnitureEdit(
                                furnitureId = furnitureModel.id
                            )
                        )
                }
            }

            if (mapCapability?.thresholdEdit() == true) {
                (thresholdZones ?: emptyList()).forEach { ztModel ->
                    if (ztModel.geometry.hitTest(
                            x = touchResolvedGeometryId.x,
                            y = touchResolvedGeometryId.y
                        )
                    )
                        destinations.add(
                            MapEditBottomSheetNav.ThresholdEdit(
                                zoneId = ztModel.id
                            )
                        )
                }
            }
            if (mapCapability?.cleanZonesEdit() == true) {
                (cleanZones ?: emptyList()).forEach { czModel ->
                    if (czModel.geometry.hitTest(
                            x = touchResolvedGeometryId.x,
                            y = touchResolvedGeometryId.y
                        )
                    )
                        destinations.add(
                            MapEditBottomSheetNav.CleanZoneEdit(
                                zoneId = czModel.id
                            )
                        )
                }
            }
            // Only floor-type entries of type Carpet are tested, so other floor types can never
            // yield a CarpetEdit.
            if (mapCapability?.carpetsEdit() == true) {
                (floorTypeInfo?.filter { it.type == FloorType.Carpet } ?: emptyList()).forEach { carpetModel ->
                    if (carpetModel.geometry.hitTest(
                            x = touchResolvedGeometryId.x,
                            y = touchResolvedGeometryId.y
                        )
                    )
                        destinations.add(
                            MapEditBottomSheetNav.CarpetEdit(
                                carpetId = carpetModel.id
                            )
                        )
                }
            }
            if (mapCapability?.genericEdit() == true) {
                (rooms ?: emptyList()).forEach { roomModel: RoomModel ->
                    if (roomModel.geometry.hitTest(
                            touchResolvedGeometryId.x,
                            touchResolvedGeometryId.y
                        )
                    )
                        destinations.add(
                            MapEditBottomSheetNav.RoomEdit(roomId = roomModel.id)
                        )
                }
            }
        }
        if (destinations.isNotEmpty()) {
            // This is true when every hit is a room, carpet or threshold. For example, a touch
            // inside a room and a carpet gives true, but a touch inside a keep-out zone and a room
            // gives false.
            val onlyZoneEditing = destinations.all {
                it is MapEditBottomSheetNav.RoomEdit
                    || it is MapEditBottomSheetNav.CarpetEdit
                    || it is MapEditBottomSheetNav.ThresholdEdit
            }

            val roomEdits = destinations.filterIsInstance<MapEditBottomSheetNav.RoomEdit>()
            val carpetEdits = destinations.filterIsInstance<MapEditBottomSheetNav.CarpetEdit>()
            val thresholdEdits = destinations.filterIsInstance<MapEditBottomSheetNav.ThresholdEdit>()

            // Regrouping puts rooms first, then carpets, then thresholds, although they were
            // collected in the opposite order. For example, threshold and room hits are sent as
            // [RoomEdit, ThresholdEdit].
            if (onlyZoneEditing) {
                addDestination(
                    roomEdits + carpetEdits + thresholdEdits
                )
            } else {
                // In the mixed case only the first collected hit is sent, so a keep-out zone beats
                // a no-mop zone, which beats furniture, and so on. When two furniture pieces
                // overlap, only the earlier one in the set's iteration order is sent.
                addDestination(
                    listOf(
                        destinations[0]
                    )
                )
            }
            // True is returned whether one destination or several were sent.
            true
        } else false
    }
}

/**
 * Same touch and capability gating as the broad handler, but only rooms are tested, and only when
 * genericEdit is enabled.
 */
fun MapDetailsProviding.roomSelectionInputHandler(
    addDestination: (dest: MapEditBottomSheetNav) -> Unit
): (inputAction: InputAction) -> Boolean {
    return { inputAction ->
        val touchResolvedGeometryId = inputAction.location
        val destinations = mutableListOf<MapEditBottomSheetNav>()

        if (inputAction is Touch) {
            if (mapCapability?.genericEdit() == true) {
                (rooms ?: emptyList()).forEach { roomModel ->
                    if (roomModel.geometry.hitTest(touchResolvedGeometryId.x, touchResolvedGeometryId.y)) {
                        destinations.add(MapEditBottomSheetNav.RoomEdit(roomId = roomModel.id))
                    }
                }
            }

        }
        if (destinations.isNotEmpty()) {
            // When rooms overlap, the one that comes first in the rooms list wins, and the others
            // are dropped.
            addDestination(destinations[0])
            true
        } else false
    }
}

// The plain call forms, selectionInputHandler(details) { ... }, that the overview screens use.
@JvmName("selectionInputHandlerOf")
fun selectionInputHandler(details: MapDetailsProviding, addDestination: (dest: List<MapEditBottomSheetNav>) -> Unit) =
    details.selectionInputHandler(addDestination)

/**
 * The extension form compiles to a static method with the same parameter types, so without a
 * distinct JVM name the two would clash.
 */
@JvmName("roomSelectionInputHandlerOf")
fun roomSelectionInputHandler(details: MapDetailsProviding, addDestination: (dest: MapEditBottomSheetNav) -> Unit) =
    details.roomSelectionInputHandler(addDestination)
