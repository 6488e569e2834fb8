package com.ixvetix.home.mapEdit.models

import com.ixvetix.common.ui.bridge.MFFurnitureType
import com.ixvetix.home.mapEdit.utils.toMapsPolygon
import com.ixvetix.home.mapEdit.utils.toP2MapType
import com.ixvetix.maprenderkit.geometry.Geometry

/** Update the geometry, orientation and type of the furniture `id` in the map `mapId`, then store the resulting map */
suspend fun MapEditAggregateModel.updateFurniture(
  id: String,
  type: MFFurnitureType,
  orientation: Double,
  geometry: Geometry.Polygon
) {
  log(
    "Updating furniture: id=$id, type=$type, orientation=$orientation, geometry=$geometry")
  // A failed update throws here, so neither the second log nor setMap runs.
  val newMap =
    mapEditing.updateFurniture(
      mapId, id, type.toP2MapType(), orientation, geometry.toMapsPolygon()).getOrThrow()
  // Logged before setMap, so the resulting furniture list is recorded even if storing it fails.
  log("Map after updating furniture contains: ${newMap.furnitureInfo}")
  setMap(newMap)
}
