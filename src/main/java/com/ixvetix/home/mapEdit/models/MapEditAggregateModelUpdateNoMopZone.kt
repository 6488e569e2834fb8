package com.ixvetix.home.mapEdit.models

import com.ixvetix.home.mapEdit.utils.toMapsPolygon
import com.ixvetix.maprenderkit.geometry.Geometry

/**
 * Update the geometry of the no-mop zone `id` in the map `mapId`, then store the resulting map
 *
 * NOTE: that `geometry` should still be a [Geometry.Polygon] for now
 */
suspend fun MapEditAggregateModel.updateNoMopZone(
  id: String,
  geometry: Geometry.Polygon
) {
  // getOrThrow rethrows any failure, so setMap is skipped and the stored map is left as it was.
  val newMap = mapEditing.updateNoMopZone(mapId, id, geometry.toMapsPolygon()).getOrThrow()
  setMap(newMap)
}
