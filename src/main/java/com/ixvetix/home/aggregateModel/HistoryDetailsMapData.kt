/*
 * Holds everything needed to draw one past mission's map: the map identity, room and border
 * outlines, optional overlays such as docks, trajectories, coverage, zones and floor info, and the
 * room and furniture ids the user selected, plus a method that finds the area to frame.
 */
package com.ixvetix.home.aggregateModel

import com.ixvetix.common.logging.Log
import com.ixvetix.home.mapEdit.models.AdHocZoneModel
import com.ixvetix.home.mapEdit.models.BorderModel
import com.ixvetix.home.mapEdit.models.CleanZoneModel
import com.ixvetix.home.mapEdit.models.CoverageModel
import com.ixvetix.home.mapEdit.models.DockModel
import com.ixvetix.home.mapEdit.models.FloorPlanModel
import com.ixvetix.home.mapEdit.models.FloorTypeInfo
import com.ixvetix.home.mapEdit.models.FurnitureModel
import com.ixvetix.home.mapEdit.models.HazardModel
import com.ixvetix.home.mapEdit.models.KeepOutZoneModel
import com.ixvetix.home.mapEdit.models.NoMopZoneModel
import com.ixvetix.home.mapEdit.models.RoomModel
import com.ixvetix.home.mapEdit.models.ThresholdZoneModel
import com.ixvetix.home.mapEdit.models.TrajectoryModel
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.geometry.Geometry

data class HistoryDetailsMapData(
    val mapId: String,
    val mapVersion: String,
    val rooms: List<RoomModel>,
    val border: BorderModel?,
    val docks: List<DockModel>?,
    val trajectories: List<TrajectoryModel>?,
    val coverages: List<CoverageModel>?,
    val furniture: Set<FurnitureModel>?,
    val hazards: List<HazardModel>?,
    val keepOutzones: List<KeepOutZoneModel>?,
    val noMopZones: List<NoMopZoneModel>?,
    val cleanZones: List<CleanZoneModel>?,
    val thresholdZones: List<ThresholdZoneModel>?,
    val adHocZones: List<AdHocZoneModel>?,
    val userPreferredDisplayOrientation : Double?,
    val selectedRoomIds: Set<String>,
    val selectedFurnitureIds: Set<String>,
    val floorPlan: List<FloorPlanModel>?,
    val floorTypeInfo: List<FloorTypeInfo>?
) {
    // Uses the room outlines, falling back to the border when there are no rooms.
    fun boundingBox(): BoundingBox? {
        // All rooms' coordinate lists are joined into one list, and the border's coordinates are
        // flattened one level, so both feed the same Geometry.Polygon constructor.
        val roomCoordinates = rooms.flatMap { it.geometry.coordinates }
        // A missing border, or a border without geometry or coordinates, counts the same as an
        // empty one.
        val borderPolygon = border?.geometry?.coordinates?.flatten() ?: emptyList()

        return when {
            // All rooms are merged into one polygon only so that its bounding box spans every room
            // together rather than any single room.
            roomCoordinates.isNotEmpty() -> {
                Geometry.Polygon(roomCoordinates).boundingBox
            }

            borderPolygon.isNotEmpty() -> {
                Log.getGlobalLogger().w(
                    "MissionHistoryDetailsAggregateModel",
                    "Room coordinates are empty. Use border."
                )
                Geometry.Polygon(borderPolygon).boundingBox
            }

            else -> {
                Log.getGlobalLogger().w(
                    "MissionHistoryDetailsAggregateModel",
                    "Room and borders coordinates are empty. Return null."
                )
                // Reached when there are neither room nor border coordinates, so callers must
                // handle a null box.
                null
            }
        }
    }
}
