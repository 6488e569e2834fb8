/*
 * Splits one room of the current map along a drawn line and stores the map the editor returns.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.home.mapEdit.utils.toMapsLineString
import com.ixvetix.maprenderkit.geometry.Geometry

/**
 * @see MapEditAggregateModel#splitRoom
 */
internal class MapEditAggregateModelSplitRoom(
    private val model: MapEditAggregateModel,
    private val roomId: String,
    private val along: Geometry.LineString
) {
    suspend operator fun invoke() {
        // If getOrThrow throws, setMap is never reached.
        val newMap = model.mapEditing.splitRoom(model.mapId, roomId, along.toMapsLineString()).getOrThrow()
        model.setMap(newMap)
    }
}
