package com.ixvetix.home.mapEdit.models

import com.ixvetix.home.mapEdit.utils.toMapsPolygon
import com.ixvetix.maprenderkit.geometry.Geometry

/** Update the name and geometry of the clean zone `id` in the map `mapId`, then store the resulting map */
suspend fun MapEditAggregateModel.updateCleanZone(
  id: String,
  name: String,
  geometry: Geometry.Polygon
) {
  // getOrThrow rethrows a failed update, so setMap is skipped and the stored map stays unchanged.
  val newMap =
    mapEditing.updateCleanZone(mapId, id, name, geometry.toMapsPolygon()).getOrThrow()
  setMap(newMap)
}
