package com.ixvetix.home.mapEdit.models

import com.ixvetix.home.mapEdit.utils.toMapsLineString
import com.ixvetix.maprenderkit.geometry.Geometry

/** Update the line of the virtual wall `id` in the map `mapId`, then store the resulting map */
suspend fun MapEditAggregateModel.updateVirtualWall(
  id: String,
  geometry: Geometry.LineString
) {
  // A wall is a line, so it converts with toMapsLineString, not toMapsPolygon.
  val newMap = mapEditing.updateVirtualWall(mapId, id, geometry.toMapsLineString()).getOrThrow()
  setMap(newMap)
}
