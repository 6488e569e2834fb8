/*
 * Replaces the outline of one carpet on the current map, logging before and after, then stores the
 * returned map.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.home.mapEdit.utils.toMapsPolygon
import com.ixvetix.maprenderkit.geometry.Geometry

/**
 * @see MapEditAggregateModel#updateCarpet
 */
internal class MapEditAggregateModelUpdateCarpet(
    private val model: MapEditAggregateModel,
    private val id: String,
    private val geometry: Geometry.Polygon
) {
    suspend operator fun invoke() {
    log("Editing carpet")
    val newMap = model.mapEditing.updateCarpet(model.mapId, id, geometry.toMapsPolygon()).getOrThrow()
    // Logged only after a successful edit, since getOrThrow throws first on failure.
    log("Map after edit carpet contains: ${newMap.floorTypeInfo}")
    model.setMap(newMap)
}
}
