package com.ixvetix.home.mapEdit.models

import com.ixvetix.home.mapEdit.utils.toMapsPolygon
import com.ixvetix.maprenderkit.geometry.Geometry

/** Update the geometry of the threshold `id` in the map `mapId`, then store the resulting map */
suspend fun MapEditAggregateModel.updateThreshold(id: String, geometry: Geometry.Polygon) {
  // On failure getOrThrow throws, so the stored map is not replaced.
  val newMap = mapEditing.updateThreshold(mapId, id, geometry.toMapsPolygon()).getOrThrow()
  setMap(newMap)
}
